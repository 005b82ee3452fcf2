/*
 * Stand-in for the game's native code (the cocos2d-x C++ side, not part of this project).
 * It implements every native callback that the Java side declares; each one prints a line
 * naming the call and its arguments through java.lang.System.err, so a run shows what the
 * game was told.
 */
#include <jni.h>
#include <stdio.h>

static void tell(JNIEnv *env, const char *call, jstring text, const char *flag)
{
    char line[512];
    const char *str = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    if (str && flag)
        snprintf(line, sizeof line, "game: %s(%s, %s)", call, str, flag);
    else if (str || flag)
        snprintf(line, sizeof line, "game: %s(%s)", call, str ? str : flag);
    else
        snprintf(line, sizeof line, "game: %s()", call);
    if (str)
        (*env)->ReleaseStringUTFChars(env, text, str);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID errField = (*env)->GetStaticFieldID(env, system, "err", "Ljava/io/PrintStream;");
    jobject err = (*env)->GetStaticObjectField(env, system, errField);
    jclass stream = (*env)->GetObjectClass(env, err);
    jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, err, println, (*env)->NewStringUTF(env, line));
}

#define BOOL(b) ((b) ? "true" : "false")

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FunctionLibrary_onBannerShow(JNIEnv *env, jclass c)
{ tell(env, "FunctionLibrary.onBannerShow", NULL, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_FunctionLibrary_onInterstitialClosed(JNIEnv *env, jclass c)
{ tell(env, "FunctionLibrary.onInterstitialClosed", NULL, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_IAPServiceLibrary_onProductsSyncCompleted(JNIEnv *env, jclass c)
{ tell(env, "IAPServiceLibrary.onProductsSyncCompleted", NULL, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_IAPServiceLibrary_onIAPSetupCompleted(JNIEnv *env, jclass c, jboolean ok)
{ tell(env, "IAPServiceLibrary.onIAPSetupCompleted", NULL, BOOL(ok)); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_IAPServiceLibrary_onPurchaseCompleted(JNIEnv *env, jclass c, jstring sku, jboolean ok)
{ tell(env, "IAPServiceLibrary.onPurchaseCompleted", sku, BOOL(ok)); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_reward_RewardedAdsLibrary_onNativeRewardedAdLoaded(JNIEnv *env, jclass c, jstring unit)
{ tell(env, "RewardedAdsLibrary.onNativeRewardedAdLoaded", unit, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_reward_RewardedAdsLibrary_onRewardedAdCanceled(JNIEnv *env, jclass c, jstring unit)
{ tell(env, "RewardedAdsLibrary.onRewardedAdCanceled", unit, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_reward_RewardedAdsLibrary_onRewardedAdViewed(JNIEnv *env, jclass c, jstring unit)
{ tell(env, "RewardedAdsLibrary.onRewardedAdViewed", unit, NULL); }

JNIEXPORT void JNICALL Java_org_cocos2dx_cpp_SoundNotePlayer_onPreloadCompleted(JNIEnv *env, jclass c)
{ tell(env, "SoundNotePlayer.onPreloadCompleted", NULL, NULL); }
