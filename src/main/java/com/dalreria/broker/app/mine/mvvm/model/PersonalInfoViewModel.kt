/*
 * Turns profile requests from the screen into repository calls and reports each outcome through
 * loadState, through postData, or through both. Every public method follows one pattern. Optional
 * input checks run first; a failed check posts an error state and returns early. The repository
 * call then takes an anonymous CallBack: onError posts getStateError with a fixed numeric code and
 * the exception's displayMessage, and onNext posts a success state, forwards the result, or does
 * both. Some success paths also change shared state outside the view model: the UserManager user
 * record, files under the DCIM path, and the refreshMineData event channel.
 */
package com.dalreria.broker.app.mine.mvvm.model

import android.app.Application

import com.jeremyliao.liveeventbus.LiveEventBus
import com.dalreria.broker.app.base.bean.CusterParam
import com.dalreria.broker.app.base.user.UserManager
import com.dalreria.broker.app.mine.mvvm.eneitys.BankInfoBean
import com.dalreria.broker.app.mine.mvvm.eneitys.MyCommisionBean
import com.dalreria.broker.app.mine.mvvm.eneitys.VerifiedBean
import com.dalreria.broker.app.mine.mvvm.repository.PersonalInfoRepository
import com.dalreria.comm.library.live.BaseViewModel
import com.dalreria.comm.library.live.RxResult
import com.dalreria.comm.library.live.interfaces.CallBack
import com.prinolor.app.lib.network.exception.ApiException

import org.wcy.android.utils.RxDataTool
import org.wcy.android.utils.RxFileTool

/**
 * Does all network work through mRepository from BaseViewModel and keeps no fields of its own, so
 * each call is independent of the others and calls can run in any order.
 */
class PersonalInfoViewModel(application: Application) : BaseViewModel<PersonalInfoRepository>(application) {
    /**
     * 选择主要合作商
     */
    fun savePartnerInfo(partnerId: Int, partnerName: String) {
        // Success is reported with code 3 and the server message only. Nothing from result.result
        // is forwarded.
        mRepository.savePartnerInfo(partnerId, partnerName, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(1,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(3,result.msg))
            }

        })
    }

    fun setNickNameData(userNickName: String, showNickname: Int) {
        mRepository.setNickNameData(userNickName, showNickname, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(1,result.msg))
            }

        })

    }

    fun getMyCommisionData(filtrateInfo: CusterParam, orderInfoId: Int, currentStatus: Int, pageNum: Int, checkCommsionData: MyCommisionBean.CommissionTypesBean?) {
        // The filter, paging and commission type arguments go straight to the repository, and
        // checkCommsionData may be null. The reply is forwarded through postData, so observers of
        // that channel receive the data, not observers of loadState.
        mRepository.getMyCommissionData(filtrateInfo, orderInfoId, currentStatus, pageNum, checkCommsionData, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(6,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }
        })
    }

    fun upHeadurl(path: String) {
        mRepository.upHeadurl(path, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(19,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Before success is posted, every file under the DCIM path is deleted. The upload
                // is only reported after this call returns.
                RxFileTool.delAllFile(RxFileTool.getDcimPath().path)
                loadState.postValue(getStateSuccess(11,result.msg))
                // Posts an empty-string event on the refreshMineData channel so that any
                // subscriber can reload. The payload carries no data.
                LiveEventBus.get<Any>("refreshMineData").post("")
            }
        })
    }

    fun getuserhomepageinfo() {
        mRepository.getuserhomepageinfo(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(2,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    fun sendCode(phone: String, validateType: String) {
        // An empty phone number stops the request with error code 3 before the repository is
        // reached.
        if (RxDataTool.isNullString(phone)) {
            loadState.postValue(getStateError(3,"请输入您的手机号"))
            return
        }
        mRepository.sendCode(phone, validateType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(4,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Posts both a success state (code 17) and the raw result, so listeners on either
                // path see that the code was sent.
                loadState.postValue(getStateSuccess(17,result.msg))
                postData(result)
            }

        })
    }

    fun updatePsw(code: String, newPsw: String) {
        // The checks run in order and the first failure returns: empty code gives 5, empty
        // password gives 6, then the length check. For example, a 7-character password passes the
        // second check but fails the third, with the same code 6.
        if (RxDataTool.isNullString(code)) {
            loadState.postValue(getStateError(5,"请输入手机验证码"))
            return
        }
        if (RxDataTool.isNullString(newPsw)) {
            loadState.postValue(getStateError(6,"请输入新密码"))
            return
        }
        if (newPsw.length < 8) {
            loadState.postValue(getStateError(6,"请输入8位新密码"))
            return
        }
        mRepository.updatePsw(code, newPsw, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(21,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(20,result.msg))
            }
        })
    }

    fun updateRealName(realName: String?, editID: String?, authType: Int) {
        // Both fields are nullable and are gated by RxDataTool.isNullString. An empty name is
        // reported before an empty ID number.
        if (RxDataTool.isNullString(realName)) {
            loadState.postValue(getStateError(7,"请输入真实姓名"))
            return
        }
        if (RxDataTool.isNullString(editID)) {
            loadState.postValue(getStateError(8,"请输入身份证号码"))
            return
        }
        mRepository.updateRealName(realName, editID, authType, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(10,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Passes result.className along with the result, as setBankCard does. Most other
                // methods here call postData with the result alone.
                postData(result, result.className)
            }
        })
    }

    fun setBankCard(bankCard: String, bankName: String) {
        mRepository.setBankCard(bankCard, bankName, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(23,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result, result.className)
            }

        })
    }

    fun getinfo() {
        mRepository.getinfo(object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(30,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                postData(result)
            }

        })
    }

    /**
     * 绑定手机
     */
    fun bindPhone(phoneNum: String, verificationCode: String, isBindWx:String) {
        // The phone number is checked before the code, so if both are empty only error 14 is
        // posted. isBindWx is passed through unchecked.
        if (RxDataTool.isNullString(phoneNum)) {
            loadState.postValue(getStateError(14,"请输入您的手机号"))
            return
        }
        if (RxDataTool.isNullString(verificationCode)) {
            loadState.postValue(getStateError(15,"请输入验证码"))
            return
        }
        mRepository.bindPhone(phoneNum, verificationCode, isBindWx, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(16,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                loadState.postValue(getStateSuccess(18,result.msg))
            }

        })
    }

    //查询实名认证及业主状态并保存到用户信息
    fun isVerified(isShowPro : Boolean) {
        mRepository?.isVerified(isShowPro, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(100,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                // Assumes result.result is a VerifiedBean. Both status fields are copied to the
                // cached user and saved before postData runs, so the stored user already holds the
                // new status when the result is posted.
                UserManager.getInstance().userInfo.isVerified = (result.result as VerifiedBean).realNameStatus
                UserManager.getInstance().userInfo.isProprietor = (result.result as VerifiedBean).proprietorStatus
                UserManager.getInstance().savaUser()
                postData(result)
            }
        })
    }

    fun getBankAndRealName(isShowProgress : Boolean) {
        mRepository.getBankAndRealName(isShowProgress, object : CallBack {
            override fun onError(e: ApiException) {
                loadState.postValue(getStateError(28,e.displayMessage))
            }

            override fun onNext(result: RxResult) {
                (result.result as BankInfoBean).msg = result.msg
                postData(result)
            }
        })
    }
}
