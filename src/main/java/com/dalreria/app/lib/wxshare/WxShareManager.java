package com.dalreria.app.lib.wxshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * The app's one handle on the WeChat OpenSDK: registered once with the app id (init, from the share
 * module's ApplicationImpl), it sends the login request and the share messages. WeChat answers
 * through the wxapi.WXEntryActivity (WxBaseActivity), which reads the answer with {@link #getApi()}.
 */
public class WxShareManager {

    private static final String TAG = "WxShareManager";
    private static final WxShareManager INSTANCE = new WxShareManager();

    /** Longest side of a chat or Moments thumbnail, in pixels. */
    private static final int THUMB_SIZE = 150;
    /** Longest side of a mini program card's picture, in pixels. */
    private static final int MINI_PROGRAM_THUMB_SIZE = 500;

    private IWXAPI api;
    /** True while the request in flight is a share, false for a login. */
    private boolean isshare;

    private WxShareManager() {
    }

    public static WxShareManager getInstance() {
        return INSTANCE;
    }

    /** Creates the SDK handle for the app id and registers the app with WeChat. */
    public void init(Context context, String appId) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setIsshare(boolean isshare) {
        this.isshare = isshare;
    }

    /** Asks WeChat for a login code; it comes back as SendAuth.Resp.code. */
    public boolean WxLogin() {
        isshare = false;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        return sendReq(req);
    }

    /** Shares a web page: its link, the bean's title and description, its picture as thumbnail. */
    public boolean ShareWeb(String url, ShareBean bean) {
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        fill(message, bean, bean.getThumbData(), THUMB_SIZE, WXMediaMessage.THUMB_LENGTH_LIMIT);
        return send("webpage", message, bean);
    }

    /** Shares a picture; without a picture of its own the bean's thumbnail is made from it. */
    public boolean ShareImage(Bitmap bitmap, ShareBean bean) {
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        Bitmap thumb = bean.getThumbData() != null ? bean.getThumbData() : bitmap;
        fill(message, bean, thumb, THUMB_SIZE, WXMediaMessage.THUMB_LENGTH_LIMIT);
        return send("img", message, bean);
    }

    /**
     * Shares a mini program card (mini program id and page path); WeChat versions without mini
     * programs open webpageUrl instead. Cards go to chats only.
     */
    public boolean shareProgram(String miniId, String miniPath, String webpageUrl, ShareBean bean) {
        WXMiniProgramObject program = new WXMiniProgramObject();
        program.webpageUrl = webpageUrl;
        program.userName = miniId;
        program.path = miniPath;
        program.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        WXMediaMessage message = new WXMediaMessage(program);
        fill(message, bean, bean.getThumbData(), MINI_PROGRAM_THUMB_SIZE, WXMediaMessage.MINI_PROGRAM__THUMB_LENGHT);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "miniProgram" + System.currentTimeMillis();
        req.message = message;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        return sendReq(req);
    }

    /** Hands any request to WeChat; false when WeChat did not take it (e.g. not installed). */
    public boolean sendReq(BaseReq req) {
        boolean sent = api != null && api.sendReq(req);
        Log.i(TAG, describe(req) + " -> " + (sent ? "sent" : "not taken"));
        return sent;
    }

    /** One line on what a request asks WeChat for, for the log. */
    private static String describe(BaseReq req) {
        if (req instanceof SendAuth.Req) {
            return "auth scope=" + ((SendAuth.Req) req).scope;
        }
        if (req instanceof WXLaunchMiniProgram.Req) {
            WXLaunchMiniProgram.Req launch = (WXLaunchMiniProgram.Req) req;
            return "launchMiniProgram " + launch.userName + " " + launch.path + " type=" + launch.miniprogramType;
        }
        if (!(req instanceof SendMessageToWX.Req)) {
            return req.getClass().getSimpleName();
        }
        SendMessageToWX.Req share = (SendMessageToWX.Req) req;
        WXMediaMessage message = share.message;
        String target;
        if (message.mediaObject instanceof WXWebpageObject) {
            target = "webpage " + ((WXWebpageObject) message.mediaObject).webpageUrl;
        } else if (message.mediaObject instanceof WXMiniProgramObject) {
            WXMiniProgramObject program = (WXMiniProgramObject) message.mediaObject;
            target = "miniProgram " + program.userName + " " + program.path;
        } else {
            target = "image";
        }
        return "share " + target + " scene=" + share.scene + " title=" + message.title
                + " description=" + message.description
                + " thumb=" + (message.thumbData == null ? 0 : message.thumbData.length) + "B";
    }

    private boolean send(String kind, WXMediaMessage message, ShareBean bean) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = kind + System.currentTimeMillis();
        req.message = message;
        req.scene = bean.getShareType().scene;
        return sendReq(req);
    }

    private static void fill(WXMediaMessage message, ShareBean bean, Bitmap picture, int size, int limit) {
        message.title = bean.getShareTitle();
        message.description = bean.getDescription();
        if (picture != null) {
            message.thumbData = thumbnail(picture, size, limit);
        }
    }

    /**
     * The picture scaled so its longer side is at most size, as a JPEG of at most limit bytes
     * (the quality is lowered until it fits, the size halved when even that is too big).
     */
    static byte[] thumbnail(Bitmap picture, int size, int limit) {
        int longer = Math.max(picture.getWidth(), picture.getHeight());
        while (true) {
            float scale = longer > size ? size / (float) longer : 1f;
            int width = Math.max(1, Math.round(picture.getWidth() * scale));
            int height = Math.max(1, Math.round(picture.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(picture, width, height, true);
            for (int quality = 90; quality >= 10; quality -= 20) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= limit) {
                    return out.toByteArray();
                }
            }
            size /= 2;
        }
    }
}
