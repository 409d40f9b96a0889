/*
 * Integer event codes shared as interface constants, used wherever an event type is passed as an
 * int. No two constants share a value.
 */
package com.ak.torch.base.config;

public interface Event {
    int ADLOADFAILED = 1;
    int AD_REQUEST_CANCEL = 3;
    int AdRequest = 0;
    int AdClick = 21;
    int TorchAdRequest = 2;
    int AdImpi = 10;
    int AdImpiSlide = 11;
    int AdOtherImpi = 12;
    /**
     * The hex values 0x8d to 0x90 and 0x97 are 141 to 144 and 151 in decimal, apart from the other
     * codes.
     */
    int AdOtherRenderFailed = 0x90;
    int AdOtherRenderSuccess = 0x8f;
    int AdRenderFailed = 0x8e;
    int AdRenderSuccess = 0x8d;
    int AdClose = 31;
    int AppActive = 61;
    int AppDeepLinkTry = 73;
    int AppInstall = 51;
    int AppOpen = 65;
    int APP_DOWNLOAD_BUTTON = 41;
    int APP_DOWNLOAD_START = 42;
    int APP_DOWNLOAD_FINISH = 43;
    int APP_DOWNLOAD_PAUSE = 44;
    int APP_DOWNLOAD_CONTINUE = 45;
    int APP_DOWNLOAD_CANCLE = 46;
    int APP_DOWNLOAD_ERROR = 47;
    int START_APPLICATION = 0x97;
    int H5LoadBegin = 92;
    int H5LoadSuccess = 93;
    int H5LoadFail = 94;

    int VideoImp = 80;
    int VideoStart = 81;
    int VideoPause = 82;
    int VideoContinue = 83;
    int VideoExit = 84;
    int VideoComplete = 85;
}
