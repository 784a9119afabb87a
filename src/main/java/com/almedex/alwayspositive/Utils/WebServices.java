/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Single that emits one
 * response converted into the named model type, or an error. Apart from the photo feed's GET,
 * every call is a form-encoded POST to a path relative to the client's base URL. Lookups send a
 * single "id" field, while the account, task, transfer and help calls send a map of fields built
 * by the caller. Callers such as PhotoApi get a proxy from Retrofit's create() and pick the
 * threads themselves when subscribing.
 */
package com.almedex.alwayspositive.Utils;

import com.almedex.alwayspositive.Model.InfoListSingleSetting;
import com.almedex.alwayspositive.Model.InstallTask.InstallSetting;
import com.almedex.alwayspositive.Model.TandC.SettingExample;
import com.almedex.alwayspositive.Model.about_us.AboutSetting;
import com.almedex.alwayspositive.Model.category.CategorySetting;
import com.almedex.alwayspositive.Model.faq.FAQSetting;
import com.almedex.alwayspositive.Model.forgotpassword.ForgotSetting;
import com.almedex.alwayspositive.Model.friendlist.FriendSetting;
import com.almedex.alwayspositive.Model.help.HelpGetSetting;
import com.almedex.alwayspositive.Model.help.HelpSendSetting;
import com.almedex.alwayspositive.Model.language.LanguageExample;
import com.almedex.alwayspositive.Model.login.LoginSetting;
import com.almedex.alwayspositive.Model.registration.RegistrationSetting;
import com.almedex.alwayspositive.Model.reset.ResetSetting;
import com.almedex.alwayspositive.Model.taskimpresssion.ImpressionSetting;
import com.almedex.alwayspositive.Model.taskvideo.VideoSetting;
import com.almedex.alwayspositive.Model.transferModel.TransferNumberSetting;
import com.almedex.alwayspositive.Model.transferRequest.WalletReqSetting;
import com.almedex.alwayspositive.Model.walletType.WalletTypeSetting;
import com.almedex.alwayspositive.Model.walletinfo.WalletSetting;
import com.almedex.alwayspositive.Model.withdrawalmodel.WithDrawalSetting;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface WebServices {

    /**
     * The annotation string, not the method name, is the path sent, and it must match the server's
     * route character for character. A method can be renamed freely, but its path cannot.
     */
    @FormUrlEncoded
    @POST("GGetLanguage")
    Single<LanguageExample> GGetLanguage(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetTandC")
    Single<SettingExample> GetTandC(@Field("id") String id);

    /**
     * GetShare through GetAbout all parse into AboutSetting, so these six responses are read as
     * one shape, and a change to that model affects every one of them.
     */
    @FormUrlEncoded
    @POST("GetShare")
    Single<AboutSetting> GetShare(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetTerms")
    Single<AboutSetting> GetTerms(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetPrivacy")
    Single<AboutSetting> GetPrivacy(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetInstall")
    Single<AboutSetting> GetInstall(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetImpress")
    Single<AboutSetting> GetImpress(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetAbout")
    Single<AboutSetting> GetAbout(@Field("id") String id);

    /**
     * As with the other single-id calls, Retrofit leaves a null id out of the form body rather
     * than sending it as an empty field.
     */
    @FormUrlEncoded
    @POST("GetWallet")
    Single<WalletSetting> GetWallet(@Field("id") String id);

    @FormUrlEncoded
    @POST("Login")
    Single<LoginSetting> Login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("Register")
    Single<RegistrationSetting> Register(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("forgotPassword")
    Single<ForgotSetting> forgotPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("resetPassword")
    Single<ResetSetting> resetPassword(@FieldMap Map<String, String> params);

    /**
     * GetHome and GGetInfolist share InfoListSingleSetting, so both answers are parsed the same
     * way.
     */
    @FormUrlEncoded
    @POST("GetHome")
    Single<InfoListSingleSetting> GetHome(@Field("id") String id);

    @FormUrlEncoded
    @POST("GGetInfolist")
    Single<InfoListSingleSetting> GGetInfolist(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetCategory")
    Single<CategorySetting> GetCategory(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetFAQ")
    Single<FAQSetting> GetFAQ(@Field("id") String id);

    @FormUrlEncoded
    @POST("installApp")
    Single<InstallSetting> installApp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("video")
    Single<VideoSetting> video(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("impression")
    Single<ImpressionSetting> impression(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetWalletType")
    Single<WalletTypeSetting> GetWalletType(@Field("id") String id);

    @FormUrlEncoded
    @POST("callUpdateNumber")
    Single<TransferNumberSetting> callUpdateNumber(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("transgerRequest")
    Single<WalletReqSetting> transgerRequest(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetHistory")
    Single<WithDrawalSetting> GetHistory(@Field("id") String id);

    @FormUrlEncoded
    @POST("GetFriends")
    Single<FriendSetting> GetFriends(@Field("id") String id);

    @FormUrlEncoded
    @POST("SendHelp")
    Single<HelpSendSetting> SendHelp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("GetHelp")
    Single<HelpGetSetting> GetHelp(@Field("id") String id);

    /** The public photo feed read by PhotoApi. */
    @GET("photos")
    Single<JsonObject> getPhotos();
}
