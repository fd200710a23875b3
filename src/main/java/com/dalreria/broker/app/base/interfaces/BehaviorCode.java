package com.dalreria.broker.app.base.interfaces;

/**
 * 渠道埋点常量类
 * 渠道类别+功能前缀+功能编号
 */
public interface BehaviorCode {
    /********************************************************************************.__
     * 经纪人助手
     */

    //注册页面
    String jjy0001   =  "jjy-0001";
    //登录页面
    String jjy0002   =  "jjy-0002";
    //个人档案
    String jjy0003   =  "jjy-0003";
    //风采展示
    String jjy0004   =  "jjy-0004";
    //风采展示--》我的风采
    String jjy0005   =  "jjy-0005";
    //编辑资料
    String jjy0006   =  "jjy-0006";
    //绑定手机号
    String jjy0007   =  "jjy-0007";
    //绑定身份证号
    String jjy0008   =  "jjy-0008";
    //编辑邮箱
    String jjy0009   =  "jjy-0009";
    //微信二维码submit
    String jjy0010   =  "jjy-0010";
    //分享调起
    String jjy0011   =  "jjy-0011";
    //点赞或取消赞
    String jjy0012   =  "jjy-0012";
    //浏览文章详情
    String jjy0013   =  "jjy-0013";
    //申请成为佣金经纪人
    String jjy0014   =  "jjy-0014";
    //身份认证
    String jjy0015   =  "jjy-0015";
    //工作认证
    String jjy0016   =  "jjy-0016";
    //文章详情页界面展示
    String jjy0017   =  "jjy-0017";
    //分享渠道埋点
    String jjy0018   =  "jjy-0018";
    //结束收费报备
    String jjy0019   =  "jjy-0019";
    //分享评论打点
    String jjy0020   =  "jjy-0020";
    //支付弹框打点
    String jjy0021   =  "jjy-0021";
    //广州版取消报备
    String jjy0022   =  "jjy-0022";
    //地图找盘跳转小程序
    String jjy0023   =  "jjy-0023";
    //批量添加跟进（本周）click
    String jjy0024   =  "jjy-0024";
    //本周添加跟进--  点击备注click
    String jjy0025   =  "jjy-0025";
    //批量添加跟进（非本周）click
    String jjy0026   =  "jjy-0026";
    //批量添加跟进（非本周）--  点击备注click
    String jjy0027   =  "jjy-0027";
    //批量跟进submit
    String jjy0028   =  "jjy-0028";
    //活动分享
    String jjy0029   =  "jjy-0029";
    //盘源分享
    String jjy0030   =  "jjy-0030";
    //项目收藏click
    String jjy0031   =  "jjy-0031";
    //项目地图和列表页：显示列表
    String jjy0032   =  "jjy-0032";
    //项目管理submit    修改跟进
    String jjy0033   =  "jjy-0033";
    //项目管理submit    跟进已读
    String jjy0034   =  "jjy-0034";
    //项目地图和列表页：进入智能找盘
    String jjy0035   =  "jjy-0035";
    //点击发现
    String jjy0036   =  "jjy-0036";
    //点击消息-点击单条消息
    String jjy0037   =  "jjy-0037";
    //恢复报备
    String jjy0038   =  "jjy-0038";
    //抢源click
    String jjy0039   =  "jjy-0039";
    //点击项目标签
    String jjy0040   =  "jjy-0040";
    //标签回访
    String jjy0041   =  "jjy-0041";
    //点击item-已拓展
    String jjy0042   =  "jjy-0042";
    //未拓展去拓展
    String jjy0043   =  "jjy-0043";
    //搜索click
    String jjy0044   =  "jjy-0044";
    //项目管理-历史报备-点击单条item
    String jjy0045   =  "jjy-0045";
    //收藏更多项目
    String jjy0046   =  "jjy-0046";
    //项目管理-历史收藏-点击单条item
    String jjy0047   =  "jjy-0047";
    //经纪人广场：搜索经纪人click
    String jjy0048   =  "jjy-0048";
    //经纪人广场：经纪人列表页标签点击
    String jjy0049   =  "jjy-0049";
    //经纪人广场赞 ，取消赞
    String jjy0050   =  "jjy-0050";
    //经纪人广场-文章详情 浏览
    String jjy0051   =  "jjy-0051";
    //意向房源管理页进入购买和租赁的列表
    String jjy0052   =  "jjy-0052";
    //意向房源管理页添加购买意向预算
    String jjy0053   =  "jjy-0053";
    //意向房源管理页选择意向项目中的项目列表查看房源
    String jjy0054   =  "jjy-0054";
    //房源意向评估
    String jjy0055   =  "jjy-0055";
    //购房需求管理页购买心意选项确认
    String jjy0056   =  "jjy-0056";
    //点击最新房源列表进入房源详情页
    String jjy0057   =  "jjy-0057";
    //报备明细页点击周报
    String jjy0058   =  "jjy-0058";
    //报备明细页点击列表item
    String jjy0059   =  "jjy-0059";
    //待恢复界面点击item
    String jjy0060   =  "jjy-0060";
    //有效报备界面点击item
    String jjy0061   =  "jjy-0061";
    //经纪人备注新增and修改
    String jjy0062   =  "jjy-0062";
    //购房需求管理页租赁意向提交
    String jjy0063   =  "jjy-0063";
    //经纪人广场-文章详情-分享
    String jjy0064   =  "jjy-0064";
    //分享房源click
    String jjy0065   =  "jjy-0065";
    //文章列表页tab分类帖子标签页面浏览  15
    String jjy0066   =  "jjy-0066";
    //注销手机号
    String jjy0067   =  "jjy-0067";
    //登录注册
    String jjy0068   =  "jjy-0068";
    //登录注册-获取验证码
    String jjy0069   =  "jjy-0069";
    //登录注册-登录注册
    String jjy0070   =  "jjy-0070";
    //登录注册-帮助反馈
    String jjy0071   =  "jjy-0071";
    //登录注册-政策文件 《***》
    String jjy0072   =  "jjy-0072";
    //首页-工具
    String jjy0073   =  "jjy-0073";
    //工具-获客
    String jjy0074   =  "jjy-0074";
    //工具-获客-联系人
    String jjy0075   =  "jjy-0075";
    //工具-获客-白名单
    String jjy0076   =  "jjy-0076";
    //工具-获客-历史核验模块
    String jjy0077   =  "jjy-0077";
    //工具-获客-历史核验（联系人）
    String jjy0078   =  "jjy-0078";
    //工具-获客-历史核验（白名单）
    String jjy0079   =  "jjy-0079";
    //工具-获客-获客价格模块
    String jjy0080   =  "jjy-0080";
    //工具-获客-如何获取白名单页面
    String jjy0081   =  "jjy-0081";
    //首页-消息
    String jjy0082   =  "jjy-0082";
    //消息-全部-全部
    String jjy0083   =  "jjy-0083";
    //消息-全部-@我的
    String jjy0084   =  "jjy-0084";
    //消息-点赞
    String jjy0085   =  "jjy-0085";
    //消息-评论
    String jjy0086   =  "jjy-0086";
    //消息-咨询
    String jjy0087   =  "jjy-0087";
    //消息-系统
    String jjy0088   =  "jjy-0088";
    //点进去直接打点
    String jjy0089   =  "jjy-0089";
    //房源搜索页浏览
    String jjy0090   =  "jjy-0090";
    //房源收藏
    String jjy0091   =  "jjy-0091";
    //房源搜索结果页浏览及点击
    String jjy0092   =  "jjy-0092";
    //房源搜索结果页点击搜索
    String jjy0093   =  "jjy-0093";
    //中介房源规则点击选择居住小区
    String jjy0094   =  "jjy-0094";
    //中介房源规则相关搜索
    String jjy0095   =  "jjy-0095";
    //中介房源规则搜索结果点击列表
    String jjy0096   =  "jjy-0096";
    //房源搜索页点击搜索
    String jjy0097   =  "jjy-0097";
    //房源筛选更多筛选页浏览
    String jjy0098   =  "jjy-0098";
    //房源筛选更多筛选提交
    String jjy0099   =  "jjy-0099";
    //购房需求管理页进入购买详情
    String jjy0100   =  "jjy-0100";
    //购房需求管理页进入租赁详情
    String jjy0101   =  "jjy-0101";
    //点击收藏房源
    String jjy0102   =  "jjy-0102";
    //点击返回首页按钮
    String jjy0103   =  "jjy-0103";
    //点击返回顶部
    String jjy0104   =  "jjy-0104";
    //点击重新加载
    String jjy0105   =  "jjy-0105";
    //点击推荐房源全部房源
    String jjy0106   =  "jjy-0106";
    //点击添加到跟进单
    String jjy0107   =  "jjy-0107";
    //房源管理页面提交跟进等级
    String jjy0108   =  "jjy-0108";
    //房源管理页点击查看房源进行报备
    String jjy0109   =  "jjy-0109";
    //房源管理页点击查看房源进行带看
    String jjy0110   =  "jjy-0110";
    //点击跟进状态进入日志列表
    String jjy0111   =  "jjy-0111";
    //驿站文件包点击周报
    String jjy0112   =  "jjy-0112";
    //驿站文件包点击item
    String jjy0113   =  "jjy-0113";
    //驿站文件包上传提交
    String jjy0114   =  "jjy-0114";
    //地图模式标签跳转列表
    String jjy0115   =  "jjy-0115";
    //列表模式收藏
    String jjy0116   =  "jjy-0116";
    //地图模式收藏
    String jjy0117   =  "jjy-0117";
    //发现更多
    String jjy0118   =  "jjy-0118";
    //查看全部活动
    String jjy0119   =  "jjy-0119";
    //点击活动列表
    String jjy0120   =  "jjy-0120";
    //点击搜索按钮
    String jjy0121   =  "jjy-0121";
    //点击标签搜索
    String jjy0122   =  "jjy-0122";
    //点击中介服务
    String jjy0123   =  "jjy-0123";
    //点击律师服务
    String jjy0124   =  "jjy-0124";
    //销售日志-切换状态日期
    String jjy0125   =  "jjy-0125";
    //销售日志-切换状态签/离
    String jjy0126   =  "jjy-0126";
    //提交离职并改变状态
    String jjy0127   =  "jjy-0127";
    //提交离职
    String jjy0128   =  "jjy-0128";
    //提交入职
    String jjy0129   =  "jjy-0129";
    //提交收房
    String jjy0130   =  "jjy-0130";
    //提交签约
    String jjy0131   =  "jjy-0131";
    //提交认购
    String jjy0132   =  "jjy-0132";
    //购房需求管理页选择项目
    String jjy0133   =  "jjy-0133";
    //购房需求管理页选择项目提交
    String jjy0134   =  "jjy-0134";
    //购房意向则添加房源意向
    String jjy0135   =  "jjy-0135";
    //购房需求意向提交
    String jjy0136   =  "jjy-0136";
    //租赁需求则添加房源意向
    String jjy0137   =  "jjy-0137";
    //跟进进度-点击查看更多日志
    String jjy0138   =  "jjy-0138";
    //跟进进度-点击评估
    String jjy0139   =  "jjy-0139";
    //查看楼栋-搜索查看，点击搜索楼栋
    String jjy0140   =  "jjy-0140";
    //查看楼栋-搜索查看，点击查看楼栋
    String jjy0141   =  "jjy-0141";
    //无效报备-点击返回按钮
    String jjy0142   =  "jjy-0142";
    //项目管理-历史报备-点击返回按钮
    String jjy0143   =  "jjy-0143";
    //登录注册-获取验证码
    String jjy0144   =  "jjy-0144";
    //登录注册-登录
    String jjy0145   =  "jjy-0145";
    //注册失败页-返回首页
    String jjy0146   =  "jjy-0146";
    //注册失败页-重新注册
    String jjy0147   =  "jjy-0147";
    //风采展示item跳转
    String jjy0148   =  "jjy-0148";
    //我的页面-我的风采
    String jjy0149   =  "jjy-0149";
    //我的页面-轻触信息 经纪人资料管理
    String jjy0150   =  "jjy-0150";
    //经纪人资料管理页--点击头像
    String jjy0151   =  "jjy-0151";
    //经纪人资料管理页-功能编辑
    String jjy0152   =  "jjy-0152";
    //编辑经纪人-保存提交
    String jjy0153   =  "jjy-0153";
    //绑定手机号注销手机号     itemOnClick
    String jjy0154   =  "jjy-0154";
    //微信扫码绑定手机         submit
    String jjy0155   =  "jjy-0155";
    //微信扫码注销手机号       submit
    String jjy0156   =  "jjy-0156";
    //绑定身份证号            submit
    String jjy0157   =  "jjy-0157";
    //注销身份证号            submit
    String jjy0158   =  "jjy-0158";
    //微信二维码界面-订阅提交
    String jjy0159   =  "jjy-0159";
    //微信二维码界面-修改关键字
    String jjy0160   =  "jjy-0160";
    //我的风采-点击item跳转
    String jjy0161   =  "jjy-0161";
    //我的风采-轻触分享
    String jjy0162   =  "jjy-0162";
    //分享-分享楼盘
    String jjy0163   =  "jjy-0163";
    //分享-分享榜单
    String jjy0164   =  "jjy-0164";
    //分享-分享资料
    String jjy0165   =  "jjy-0165";
    //我的风采-点赞、取消赞
    String jjy0166   =  "jjy-0166";
    //我的页面-我的二维码
    String jjy0167   =  "jjy-0167";
    //消息-轻触获取跟进权-获取跟进权
    String jjy0168   =  "jjy-0168";
    //消息-轻触获取跟进权-记录界面
    String jjy0169   =  "jjy-0169";
    //意向客户留资成功页点击-知道了
    String jjy0170   =  "jjy-0170";
    //消息-轻触测量佣金-在线测量佣金提交录入（项目）
    String jjy0171   =  "jjy-0171";
    //消息-轻触测量佣金-在线测量佣金提交录入（价格）
    String jjy0172   =  "jjy-0172";
    //消息-轻触测量佣金-在线测量佣金提交录入（房号）
    String jjy0173   =  "jjy-0173";
    //消息-轻触测量佣金-在线测量佣金提交录入（楼栋）
    String jjy0174   =  "jjy-0174";
    //消息-轻触测量佣金-立即测量重新测量
    String jjy0175   =  "jjy-0175";
    //消息-测量界面
    String jjy0176   =  "jjy-0176";
    //消息-轻触测量佣金-修改成交信息（项目）
    String jjy0177   =  "jjy-0177";
    //消息-轻触测量佣金-修改成交信息（价格）
    String jjy0178   =  "jjy-0178";
    //消息-轻触测量佣金-修改成交信息（房号）
    String jjy0179   =  "jjy-0179";
    //消息-轻触测量佣金-修改成交信息（楼栋）
    String jjy0180   =  "jjy-0180";
    //消息-轻触测量佣金-修改订单
    String jjy0181   =  "jjy-0181";
    //消息-轻触签约自助打款-签约自助打款（申请打款）
    String jjy0182   =  "jjy-0182";
    //消息-一口价-被转介匹配
    String jjy0183   =  "jjy-0183";
    //消息-一口价-房源推荐
    String jjy0184   =  "jjy-0184";
    //消息-一口价-发布一口价项目房源
    String jjy0185   =  "jjy-0185";
    //消息-一口价-架构
    String jjy0186   =  "jjy-0186";
    //***********************************************经纪人端***************************************************.__
    //导航
    String jjy0271 = "jjy-0271";
    //需求管理新增
    String jjy0272 = "jjy-0272";
    //工作台备注追踪页点击
    String jjy0273 = "jjy-0273";
    //工作台备注追踪页确定
    String jjy0274 = "jjy-0274";
    //跟进单备注追踪页点击
    String jjy0275 = "jjy-0275";
    //跟进单备注追踪页确定
    String jjy0276 = "jjy-0276";
    //转介申请b端点击
    String jjy0277 = "jjy-0277";
    //转介申请b端确定
    String jjy0278 = "jjy-0278";
    //导航定位开始导航
    String jjy0279 = "jjy-0279";
    //导航定位取消导航
    String jjy0280 = "jjy-0280";
    //导航定位修改备注
    String jjy0281 = "jjy-0281";
    //修改备注保存
    String jjy0282 = "jjy-0282";
    //修改备注申请转介
    String jjy0283 = "jjy-0283";
    //申请转介b端点击
    String jjy0284 = "jjy-0284";
    //申请转介b端成功确定
    String jjy0285 = "jjy-0285";
    //申请转介b端失败确定
    String jjy0286 = "jjy-0286";
}
