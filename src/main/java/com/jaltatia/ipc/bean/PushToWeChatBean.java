/*
 * Carries push-to-WeChat settings for the account: whether push is on, whether the user follows
 * and has authorized the public account, a union id, the public account's name, link and avatar
 * URL, and the user's WeChat nickname and avatar URL. Every field is set once in the constructor
 * and only getters exist, so an instance is read-only once built.
 */
package com.jaltatia.ipc.bean;

public class PushToWeChatBean {

    private boolean mIsPushOn;
    private boolean mIsFollower;
    private boolean mIsAuth;
    private String mUnionID;
    private String mPublicAccountName;
    private String mPublicAccountUrl;
    private String mPublicAccountHeadImgUrl;
    private String mWeChatNickName;
    private String mWeChatHeadImgUrl;

    /**
     * Takes values as given with no null or format checks, so any string getter may return null.
     */
    public PushToWeChatBean(boolean mIsPushOn, boolean mIsFollower, boolean mIsAuth,
                            String mUnionID, String mPublicAccountName, String mPublicAccountUrl,
                            String mPublicAccountHeadImgUrl, String mWeChatNickName, String mWeChatHeadImgUrl) {
        this.mIsPushOn = mIsPushOn;
        this.mIsFollower = mIsFollower;
        this.mIsAuth = mIsAuth;
        this.mUnionID = mUnionID;
        this.mPublicAccountName = mPublicAccountName;
        this.mPublicAccountUrl = mPublicAccountUrl;
        this.mPublicAccountHeadImgUrl = mPublicAccountHeadImgUrl;
        this.mWeChatNickName = mWeChatNickName;
        this.mWeChatHeadImgUrl = mWeChatHeadImgUrl;
    }

    public boolean isPushOn() {
        return mIsPushOn;
    }

    public boolean isFollower() {
        return mIsFollower;
    }

    public boolean isAuth() {
        return mIsAuth;
    }

    public String getUnionID() {
        return mUnionID;
    }

    public String getPublicAccountName() {
        return mPublicAccountName;
    }

    public String getPublicAccountHeadImgUrl() {
        return mPublicAccountHeadImgUrl;
    }

    public String getPublicAccountUrl() {
        return mPublicAccountUrl;
    }

    public String getWeChatNickName() {
        return mWeChatNickName;
    }

    public String getWeChatHeadImgUrl() {
        return mWeChatHeadImgUrl;
    }


}
