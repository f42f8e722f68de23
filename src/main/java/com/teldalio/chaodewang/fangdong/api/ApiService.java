/*
 * Declares the HTTP endpoints the landlord app calls, as a Retrofit service in which every method
 * returns an RxJava Observable that performs its request when subscribed and emits the parsed
 * response body. Every GET method takes the complete request address as an @Url argument and adds
 * @Query values to it, so the caller picks the host and path on each call. Every POST method fixes
 * its path in the annotation, resolves it against the base URL given when the service is built,
 * and sends a body. Most responses arrive wrapped in ApiResult for one object or ApiListResult for
 * a list, while a few use other wrappers or bare entity types. The interface holds no state, so
 * any order between calls, such as reading a value from one response to pass into another, is kept
 * by the callers.
 */
package com.teldalio.chaodewang.fangdong.api;

import com.teldalio.chaodewang.fangdong.api.result.ApiListResult;
import com.teldalio.chaodewang.fangdong.api.result.ApiResult;
import com.teldalio.chaodewang.fangdong.api.result.ApiResultMap;
import com.teldalio.chaodewang.fangdong.api.result.ApiResultWeLink;
import com.teldalio.chaodewang.fangdong.api.result.entity.AccessControlInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.AgreementInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BillPayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.BindHouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.CameraBindInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.CityInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.CycleInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceAddInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceCycleTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceHeldInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DevicePermissionInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceServiceMealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceSortInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.DeviceTimingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EditHouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyData;
import com.teldalio.chaodewang.fangdong.api.result.entity.EmptyRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ExpireLeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.FinanceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.GiveDayInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HomeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseAppointmentInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseBatchChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseDetailInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.HouseSourceSetInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.IntelligentDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.JogSettingInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeaseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LeasePayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.LocationInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MealInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterDeviceInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MeterInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MineUserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.MyWalletInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.NoticeInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OperateLogInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.OrderInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.PayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ProvinceEntity;
import com.teldalio.chaodewang.fangdong.api.result.entity.PublicKeyInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.QNYInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RentOutRoomInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RenterManageInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RepairInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomChooseInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.RoomPayItemInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.ShareInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UpdateConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.UserInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WithdrawCashListInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WsAddressInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxConfigInfo;
import com.teldalio.chaodewang.fangdong.api.result.entity.WxPayInfo;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation from these annotations when the service is created; with
 * no fields or default methods here, each method call builds a new, independent request from its
 * own arguments only.
 */
public interface ApiService {
    /**
     * The url argument must be the full endpoint; code is appended as a query parameter, and
     * Retrofit leaves it out of the query when code is null. The body is parsed into ApiResult
     * holding a UserInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<UserInfo>> wxLogin(@Url String url, @Query("code") String code);

    /**
     * appType is the only query value; with a null appType the request goes to url unchanged.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<UpdateConfigInfo>> getAppUpdateConfig(@Url String url, @Query("appType") String appType);

    /**
     * No query parameters are added, so the request targets url exactly as passed; the body is
     * read as a list wrapper of ProvinceEntity.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<ProvinceEntity>> getAllAreaList(@Url String url);

    /**
     * keyword is appended as a query filter and is omitted when null, which sends the request with
     * no filter.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<CityInfo>> getCityList(@Url String url, @Query("keyword") String keyword);

    /**
     * The element type is the nested CityInfo.CityListBean, not CityInfo itself, so hot-city
     * entries share the entry type nested inside CityInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<CityInfo.CityListBean>> getHotCityList(@Url String url);

    /**
     * The leading slash makes Retrofit resolve the path from the host root of the base URL,
     * dropping any path the base URL carries. A RequestBody is sent without going through a
     * converter, with the declared Content-Type applied to it.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordRegister")
    Observable<ApiResult<PublicKeyInfo>> userRegister(@Body RequestBody body);

    /**
     * Same form as userRegister: a prebuilt RequestBody posted to a root-relative path, with the
     * response read as PublicKeyInfo.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordLogin")
    Observable<ApiResult<PublicKeyInfo>> userLogin(@Body RequestBody body);

    /**
     * The token travels as a query value; the result type matches wxLogin, so both calls yield a
     * UserInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<UserInfo>> getAccessToken(@Url String url, @Query("token") String token);

    /**
     * Takes no query values; any parameters must already be part of url.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<WxConfigInfo>> getWxConfig(@Url String url);

    /**
     * Unlike most methods, the body is parsed straight into WsAddressInfo with no ApiResult
     * wrapper, and the Content-Type header carries no charset.
     */
    @GET
    @Headers({"Content-Type:application/json"})
    Observable<WsAddressInfo> getWsAddress(@Url String url);

    /**
     * The Map is serialized by whichever converter factory the Retrofit instance was built with;
     * its String value type allows only string entries, unlike the Map<String, Object> bodies
     * elsewhere.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordGetPublicKey")
    Observable<ApiResult<PublicKeyInfo>> getPublicKey(@Body Map<String, String> map);

    /**
     * Map<String, Object> lets callers mix strings, numbers and nested values in one body; the
     * result carries no payload beyond the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordSetPassword")
    Observable<ApiResult<EmptyData>> setPassword(@Body Map<String, Object> map);

    /**
     * Posts a string-only map and reads the reply as PublicKeyInfo, the same type as the login and
     * register calls.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordGetVerifyCode")
    Observable<ApiResult<PublicKeyInfo>> landlordGetVerifyCode(@Body Map<String, String> map);

    /**
     * Sends a prebuilt RequestBody rather than a Map, like userRegister and userLogin.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordResetPassword")
    Observable<ApiResult<PublicKeyInfo>> resetPassword(@Body RequestBody body);

    /**
     * Also sends a prebuilt RequestBody and reads PublicKeyInfo.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/landlordWeChatBindTelephone")
    Observable<ApiResult<PublicKeyInfo>> bindPhone(@Body RequestBody body);

    /**
     * Field names and values in the map are passed through to the converter as given.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/updateUserInfo")
    Observable<ApiResult<EmptyData>> updateUserInfo(@Body Map<String, Object> map);

    /**
     * The result type is the nested MeterDeviceInfo.HouseBean.RoomBean, so this call returns one
     * room entry, selected by roomId sent as a String query value.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<MeterDeviceInfo.HouseBean.RoomBean>> getMeterDevice(@Url String url, @Query("token") String token, @Query("roomId") String roomId);

    /**
     * Returns the whole MeterDeviceInfo tree, of which getMeterDevice returns one nested room
     * entry.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<MeterDeviceInfo>> getMeterDeviceInfo(@Url String url, @Query("token") String token);

    /**
     * The map body is converted as given; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meterDevice/addMeterDevice")
    Observable<ApiResult<EmptyData>> addMeterDevice(@Body Map<String, Object> map);

    /**
     * Removal also uses a POST with a map body rather than a DELETE request.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meterDevice/deleteMeterDevice")
    Observable<ApiResult<EmptyData>> deleteMeterDevice(@Body Map<String, Object> map);

    /**
     * Sends four fixed headers, including a Package-Name header and Cache-Control: no-store, which
     * tells HTTP caches not to store the exchange. The body is parsed straight into DeviceInfo
     * with no wrapper.
     */
    @GET
    @Headers({"Accept: application/json", "Content-Type:application/json;charset=UTF-8",
            "Package-Name: com.teldalio.chaodewang.fangdong", "Cache-Control: no-store"})
    Observable<DeviceInfo> device(@Url String url);

    /**
     * Retrofit adds query values in parameter order and omits each null String, but the int
     * pageIndex is always sent; with every filter null and pageIndex 1, the address gains only
     * token (if set) and pageIndex=1.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<BillInfo>> getBillStatisticsList(@Url String url, @Query("token") String token, @Query("houseId") String houseId, @Query("statMonth") String statMonth, @Query("billStatus") String billStatus, @Query("searchParameters") String searchParameters, @Query("pageIndex") int pageIndex);

    /**
     * Returns MineUserInfo, a different entity from the UserInfo returned by wxLogin and
     * getAccessToken.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<MineUserInfo>> getUser(@Url String url, @Query("token") String token);

    /**
     * Posts a map body; the reply carries only the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/user/submitSuggestion")
    Observable<ApiResult<EmptyData>> submitSuggestion(@Body Map<String, Object> map);


    /**
     * Takes no token or query values; anything needed must be in url.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<GiveDayInfo>> getGiveDay(@Url String url);


    /**
     * Also parameterless apart from url, returning a list of PayItemInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<PayItemInfo>> getPayItemList(@Url String url);

    /**
     * Returns RoomChooseInfo entries, the same element type as getRoomList, with projectGroup as
     * an extra filter that is dropped when null.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RoomChooseInfo>> getPayItemRoomInfo(@Url String url, @Query("token") String token, @Query("houseId") String houseId, @Query("projectGroup") String projectGroup);
    /**
     * pageIndex is a primitive int, so it is always present in the query, even as 0.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseInfo>> getHouseList(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    /**
     * Has exactly the same parameters as getHouseListNoPage and getHouseListByNormalNoPage, so
     * which backend list is read depends only on the url the caller passes.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseInfo>> getHouseListNew(@Url String url, @Query("token") String token);

    /**
     * Same signature as getHouseListNew; the endpoint is chosen entirely by the url argument.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseInfo>> getHouseListNoPage(@Url String url, @Query("token") String token);

    /**
     * Identical in shape to the two methods above; only url tells them apart.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseInfo>> getHouseListByNormalNoPage(@Url String url, @Query("token") String token);

    /**
     * keyword and roomStatus act as optional filters: passing null removes them from the query
     * while houseId and token stay.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<HouseDetailInfo>> getHouseDetail(@Url String url, @Query("token") String token, @Query("houseId") String houseId, @Query("keyword") String keyword, @Query("roomStatus") String roomStatus);

    /**
     * Paged like getHouseList, using the pageIndex query name.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseSourceInfo>> getHouseSourceList(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    /**
     * Uses the query name page rather than pageIndex, so paging values must be passed under this
     * name for this endpoint.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseAppointmentInfo>> getHouseAppointmentList(@Url String url, @Query("token") String token, @Query("seeStatus") String seeStatus, @Query("page") int page);

    /**
     * A null keyword omits the filter from the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RenterManageInfo>> getRenterList(@Url String url, @Query("token") String token, @Query("keyword") String keyword);

    /**
     * Paged by pageIndex, which is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<NoticeInfo>> getNoticeList(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    /**
     * Adds a notice using a map body; the reply carries only the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/landlordNotice/addLandlordNotice")
    Observable<ApiResult<EmptyData>> addNotice(@Body Map<String, Object> map);

    /**
     * The map must identify the notice to remove; nothing is returned beyond the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/landlordNotice/deleteLandlordNotice")
    Observable<ApiResult<EmptyData>> deleteNotice(@Body Map<String, Object> map);

    /**
     * Posts to deleteAllLandlordNotice, so the map body applies to every notice rather than one.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/landlordNotice/deleteAllLandlordNotice")
    Observable<ApiResult<EmptyData>> cleanNotice(@Body Map<String, Object> map);

    /**
     * Renter creation, editing and removal all post map bodies under the /renter root path.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/renter/addRenter")
    Observable<ApiResult<EmptyData>> addRenter(@Body Map<String, Object> map);

    /**
     * Same body form as addRenter.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/renter/editRenter")
    Observable<ApiResult<EmptyData>> editRenter(@Body Map<String, Object> map);

    /**
     * Removal is a POST with a map body.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/renter/deleteRenter")
    Observable<ApiResult<EmptyData>> deleteRenter(@Body Map<String, Object> map);

    /**
     * Returns the same RoomChooseInfo element type as getPayItemRoomInfo, filtered by houseId
     * only.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RoomChooseInfo>> getRoomList(@Url String url, @Query("token") String token, @Query("houseId") String houseId);


    /**
     * roomId is an int here, while most other roomId parameters are Strings; as a primitive it is
     * always sent and cannot be left out.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<LeasePayItemInfo>> getLeasePayItemList(@Url String url, @Query("token") String token, @Query("roomId") int roomId);

    /**
     * repairStatus is dropped when null, while pageIndex is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RepairInfo>> getRepairList(@Url String url, @Query("token") String token, @Query("repairStatus") String repairStatus, @Query("pageIndex") int pageIndex);

    /**
     * repairId is a primitive int and always appears in the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<RepairInfo>> getRepairDetail(@Url String url, @Query("token") String token, @Query("repairId") int repairId);

    /**
     * Posts a map body under the /repair path.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/repair/handleRepair")
    Observable<ApiResult<EmptyData>> handleRepair(@Body Map<String, Object> map);

    /**
     * The entity is looked up by a query value named id and returned as RentInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<RentInfo>> getLeaseDetail(@Url String url, @Query("token") String token, @Query("id") int id);

    /**
     * Carries no token; the dates are sent as strings in whatever format the caller builds, and
     * the two int values are always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<CycleInfo>> getCycle(@Url String url, @Query("startDate") String startDate, @Query("endDate") String endDate, @Query("payDeveral") int payDeveral, @Query("payDay") int payDay);

    /**
     * Looks up by an int roomId, so the value is always present in the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<RentOutRoomInfo>> getRentOutRoom(@Url String url, @Query("token") String token, @Query("roomId") int roomId);

    /**
     * houseId is a String; a null value drops it from the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<EditHouseInfo>> getEditHouseInfo(@Url String url, @Query("token") String token, @Query("houseId") String houseId);

    /**
     * Only the token is sent; the result is a list of EmptyRoomInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<EmptyRoomInfo>> getEmptyRoomList(@Url String url, @Query("token") String token);

    /**
     * renterId is a primitive int and is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<RenterInfo>> getRenter(@Url String url, @Query("token") String token, @Query("renterId") int renterId);

    /**
     * Returns RentInfo entries, the same type getLeaseDetail returns for a single record, paged by
     * pageIndex.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RentInfo>> getHistoryLeaseList(@Url String url, @Query("token") String token, @Query("roomId") int roomId, @Query("pageIndex") int pageIndex);

    /**
     * The three room pay item calls share the /payItem path prefix and map bodies.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/payItem/addRoomPayItem")
    Observable<ApiResult<EmptyData>> addRoomPayItem(@Body Map<String, Object> map);

    /**
     * Same body form as addRoomPayItem.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/payItem/editRoomPayItem")
    Observable<ApiResult<EmptyData>> editRoomPayItem(@Body Map<String, Object> map);

    /**
     * Same body form as addRoomPayItem; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/payItem/deleteRoomPayItem")
    Observable<ApiResult<EmptyData>> deleteRoomPayItem(@Body Map<String, Object> map);

    /**
     * Sends only the token.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<MyWalletInfo>> getMyWallet(@Url String url, @Query("token") String token);


    /**
     * Sends withdrawCashType without a token, so any other parameter must already be in url.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<WithdrawCashConfigInfo>> getWithdrawCashConfig(@Url String url, @Query("withdrawCashType") String withdrawCashType);

    /**
     * Takes no flowId, unlike getWithdrawCashDetail, which reads the same WithdrawCashInfo type
     * for a chosen flowId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<WithdrawCashInfo>> getNewWithdrawCashDetail(@Url String url, @Query("token") String token);

    /**
     * flowId is a primitive int and is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<WithdrawCashInfo>> getWithdrawCashDetail(@Url String url, @Query("token") String token, @Query("flowId") int flowId);

    /**
     * Paged by pageIndex, which is always present.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<WithdrawCashListInfo>> getWithdrawCashList(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    /**
     * Posts a map body; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/withdrawCash/submitWithdrawCashByWxChange")
    Observable<ApiResult<EmptyData>> submitWithdrawCashByWxChange(@Body Map<String, Object> map);

    /**
     * The type query value selects the page; it is omitted when null. The result is read as
     * AgreementInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<AgreementInfo>> getPageInfo(@Url String url, @Query("type") String type);

    /**
     * Sends only the token and reads HomeInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<HomeInfo>> getLandlordIndexData(@Url String url, @Query("token") String token);

    /**
     * Takes no query values and reads QNYInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<QNYInfo>> getQiNiuConfig(@Url String url);

    /**
     * The path includes a v2 segment, as does editHouse, while deleteHouse and the floor and room
     * calls do not.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/v2/addHouse")
    Observable<ApiResult<EmptyData>> addHouse(@Body Map<String, Object> map);

    /**
     * Uses the v2 path like addHouse.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/v2/editHouse")
    Observable<ApiResult<EmptyData>> editHouse(@Body Map<String, Object> map);

    /**
     * Posts to the path without the v2 segment.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/deleteHouse")
    Observable<ApiResult<EmptyData>> deleteHouse(@Body Map<String, Object> map);

    /**
     * Posts a map body under /house.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/addFloor")
    Observable<ApiResult<EmptyData>> addFloor(@Body Map<String, Object> map);


    /**
     * Room creation, editing and removal share the /house path prefix.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/addRoom")
    Observable<ApiResult<EmptyData>> addRoom(@Body Map<String, Object> map);

    /**
     * Same body form as addRoom.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/editRoom")
    Observable<ApiResult<EmptyData>> editRoom(@Body Map<String, Object> map);

    /**
     * Same body form as addRoom.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/house/deleteRoom")
    Observable<ApiResult<EmptyData>> deleteRoom(@Body Map<String, Object> map);

    /**
     * Paged by pageIndex, which is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<OrderInfo>> getOrderList(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    /**
     * Returns an OrderInfo, the same type as addMealOrder and addDeviceMealOrder.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meal/addCapacityOrder")
    Observable<ApiResult<OrderInfo>> addCapacityOrder(@Body Map<String, Object> map);

    /**
     * Sends only the token and reads an OrderInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<OrderInfo>> getNewMealOrder(@Url String url, @Query("token") String token);

    /**
     * Returns the created order as OrderInfo.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meal/addMealOrder")
    Observable<ApiResult<OrderInfo>> addMealOrder(@Body Map<String, Object> map);

    /**
     * Same signature as getNewMealOrder; the url argument decides which endpoint is read.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<OrderInfo>> getCurrentMealOrder(@Url String url, @Query("token") String token);

    /**
     * Returns WxPayInfo rather than an order.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meal/appMealOrderWxPay")
    Observable<ApiResult<WxPayInfo>> mealOrderWxPay(@Body Map<String, Object> map);

    /**
     * The batch and single save calls both post map bodies under /housingInformation.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/housingInformation/saveBatchSetting")
    Observable<ApiResult<EmptyData>> saveBatchSetting(@Body Map<String, Object> map);

    /**
     * Same body form as saveBatchSetting.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/housingInformation/saveSingleSetting")
    Observable<ApiResult<EmptyData>> saveSingleSetting(@Body Map<String, Object> map);

    /**
     * Reads the same HouseSourceSetInfo type as getBatchSetting, keyed here by roomId instead of
     * houseId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<HouseSourceSetInfo>> getSingleSetting(@Url String url, @Query("token") String token, @Query("roomId") String roomId);


    /**
     * Keyed by houseId; a null houseId drops it from the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<HouseSourceSetInfo>> getBatchSetting(@Url String url, @Query("token") String token, @Query("houseId") String houseId);

    /**
     * Returns HouseBatchChooseInfo for the house given by houseId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<HouseBatchChooseInfo>> getBatchSettingRoom(@Url String url, @Query("token") String token, @Query("houseId") String houseId);

    /**
     * The three reservation calls share one body form and return only the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/housingInformation/deleteReservation")
    Observable<ApiResult<EmptyData>> deleteReservation(@Body Map<String, Object> map);

    /**
     * Same body form as deleteReservation.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/housingInformation/cancelReservation")
    Observable<ApiResult<EmptyData>> cancelReservation(@Body Map<String, Object> map);

    /**
     * Same body form as deleteReservation.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/housingInformation/completeReservation")
    Observable<ApiResult<EmptyData>> completeReservation(@Body Map<String, Object> map);

    /**
     * Every filter is a String, so each one left null is dropped from the query; the values are
     * added in parameter order.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<FinanceInfo>> getFinanceStatisticsResult(@Url String url, @Query("token") String token, @Query("houseId") String houseId, @Query("cycleType") String cycleType, @Query("financeType") String financeType, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Takes the same filters as getFinanceStatisticsResult plus an item value, which is placed
     * before houseId in the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<FinanceDetailInfo>> getFinanceStatisticsDetail(@Url String url, @Query("token") String token, @Query("item") String item, @Query("houseId") String houseId, @Query("cycleType") String cycleType, @Query("financeType") String financeType, @Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * Sends only the token.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<ExpireLeaseInfo>> getExpireLease(@Url String url, @Query("token") String token);

    /**
     * Posts a map body under /distribution.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/distribution/bindProxy")
    Observable<ApiResult<EmptyData>> bindProxy(@Body Map<String, Object> map);

    /**
     * Returns the created lease as LeaseInfo, while the other lease posts return only the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/addLease")
    Observable<ApiResult<LeaseInfo>> addLease(@Body Map<String, Object> map);

    /**
     * Posts a map body; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/relet")
    Observable<ApiResult<EmptyData>> relet(@Body Map<String, Object> map);

    /**
     * Same body form as relet.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/applyQuitLease")
    Observable<ApiResult<EmptyData>> applyQuitLease(@Body Map<String, Object> map);

    /**
     * Reads a BillInfo for the lease given by the int leaseId, which is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<BillInfo>> getConfirmQuit(@Url String url, @Query("token") String token, @Query("leaseId") int leaseId);

    /**
     * Posts a map body; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/confirmQuit")
    Observable<ApiResult<EmptyData>> confirmQuit(@Body Map<String, Object> map);

    /**
     * Both leaseId and pageIndex are primitive ints and are always present in the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<BillInfo>> getBillList(@Url String url, @Query("token") String token, @Query("leaseId") int leaseId, @Query("pageIndex") int pageIndex);

    /**
     * billId is an int and always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<BillInfo>> getBill(@Url String url, @Query("token") String token, @Query("billId") int billId);

    /**
     * Lists BillPayItemInfo entries for one billId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<BillPayItemInfo>> getBillPayItemList(@Url String url, @Query("token") String token, @Query("billId") int billId);

    /**
     * Returns the same element type as getBillPayItemList but takes no query values.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<BillPayItemInfo>> getQuitPayItemList(@Url String url);

    /**
     * Adding and removing bill pay items both post map bodies under /bill.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/addBillPayItem")
    Observable<ApiResult<EmptyData>> addBillPayItem(@Body Map<String, Object> map);

    /**
     * Same body form as addBillPayItem.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/deleteBillPayItem")
    Observable<ApiResult<EmptyData>> deleteBillPayItem(@Body Map<String, Object> map);

    /**
     * Returns a BillInfo, whereas quitAgainSettlement returns only the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/quitSettlement")
    Observable<ApiResult<BillInfo>> quitSettlement(@Body Map<String, Object> map);

    /**
     * Same body form as quitSettlement, with no payload in the reply.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/lease/quitAgainSettlement")
    Observable<ApiResult<EmptyData>> quitAgainSettlement(@Body Map<String, Object> map);

    /**
     * A GET that returns only the wrapper, with billId always sent as an int.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<EmptyData>> sendValidateCode(@Url String url, @Query("token") String token, @Query("billId") int billId);

    /**
     * The settle, cancel, recover and re-settle bill calls share one body form.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/settlementBill")
    Observable<ApiResult<EmptyData>> settlementBill(@Body Map<String, Object> map);

    /**
     * Same body form as settlementBill.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/cancelBill")
    Observable<ApiResult<EmptyData>> cancelBill(@Body Map<String, Object> map);

    /**
     * Same body form as settlementBill.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/recoverBill")
    Observable<ApiResult<EmptyData>> recoverBill(@Body Map<String, Object> map);

    /**
     * Same body form as settlementBill.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/bill/againSettlementBill")
    Observable<ApiResult<EmptyData>> againSettlementBill(@Body Map<String, Object> map);

    /**
     * landlordNoticeId is an int and always present.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<NoticeInfo>> getNoticeDetail(@Url String url, @Query("token") String token, @Query("landlordNoticeId") int landlordNoticeId);

    /**
     * Returns HouseChooseInfo entries, the only use of that type here.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<HouseChooseInfo>> getNoticeHouseList(@Url String url, @Query("token") String token);

    /**
     * houseId is dropped from the query when null.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<RoomPayItemInfo>> getRoomPayItemList(@Url String url, @Query("token") String token, @Query("houseId") String houseId);

    /**
     * Returns DeviceSortInfo entries, a different element type from the AccessControlInfo lists
     * below.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<DeviceSortInfo>> getDeviceList(@Url String url, @Query("token") String token);

    /**
     * showOffline is a primitive boolean, so the query always carries true or false.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<AccessControlInfo>> getAccessControlList(@Url String url, @Query("token") String token, @Query("showOffline") boolean showOffline);

    /**
     * Posts a map body under /accessControlDevice.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updDeviceSort")
    Observable<ApiResult<EmptyData>> updDeviceSort(@Body Map<String, Object> map);

    /**
     * Same parameters and result type as getAccessControlList; the endpoint is chosen by url.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<AccessControlInfo>> getCommonUseAccessControlList(@Url String url, @Query("token") String token, @Query("showOffline") boolean showOffline);

    /**
     * Same body form as updDeviceSort.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updateCommonUseAccessControl")
    Observable<ApiResult<EmptyData>> updateCommonUseAccessControl(@Body Map<String, Object> map);

    /**
     * Reads DeviceDetailInfo for a String deviceId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<DeviceDetailInfo>> getAccessControl(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Posts a map body; only the wrapper comes back.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/deviceBindHouse")
    Observable<ApiResult<EmptyData>> deviceBindHouse(@Body Map<String, Object> map);

    /**
     * Sends only the token.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<DeviceServiceMealInfo>> getDeviceServiceMeal(@Url String url, @Query("token") String token);

    /**
     * Returns OrderInfo, like the meal order calls.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/deviceServiceMealOrder/addDeviceMealOrder")
    Observable<ApiResult<OrderInfo>> addDeviceMealOrder(@Body Map<String, Object> map);

    /**
     * Returns WxPayInfo, like mealOrderWxPay.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/deviceServiceMealOrder/appDeviceMealOrderWxPay")
    Observable<ApiResult<WxPayInfo>> deviceMealOrderWxPay(@Body Map<String, Object> map);

    /**
     * deviceId is a String and dropped when null, while pageIndex is always sent.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<OperateLogInfo>> getOperateLogList(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId, @Query("pageIndex") int pageIndex);

    /**
     * The device setting posts below all use map bodies under /accessControlDevice and return only
     * the wrapper.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updateDeviceThingStatus")
    Observable<ApiResult<EmptyData>> updateDeviceThingStatus(@Body Map<String, Object> map);

    /**
     * Same body form as updateDeviceThingStatus.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/addAccessControl")
    Observable<ApiResult<EmptyData>> addAccessControl(@Body Map<String, Object> map);

    /**
     * The method name differs from the updRemark path it posts to.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updRemark")
    Observable<ApiResult<EmptyData>> updateRemark(@Body Map<String, Object> map);

    /**
     * The method name differs from the updDeviceName path it posts to.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updDeviceName")
    Observable<ApiResult<EmptyData>> updateDeviceName(@Body Map<String, Object> map);

    /**
     * Lists DeviceShareInfo entries for one deviceId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<DeviceShareInfo>> getDeviceShareList(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Looks up by telephone and returns a single DeviceShareInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<DeviceShareInfo>> getDeviceShare(@Url String url, @Query("token") String token, @Query("telephone") String telephone);

    /**
     * Returns ShareInfo, a different type from the DeviceShareInfo used by the lookups.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/addDeviceShare")
    Observable<ApiResult<ShareInfo>> addDeviceShare(@Body Map<String, Object> map);

    /**
     * deviceId comes before token in the parameter list, so it is added to the query first.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<DevicePermissionInfo>> getDevicePermissionList(@Url String url, @Query("deviceId") String deviceId, @Query("token") String token);

    /**
     * Posts to deleteDeviceShare, a separate path from removeDeviceShare.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/deleteDeviceShare")
    Observable<ApiResult<EmptyData>> deleteDeviceShare(@Body Map<String, Object> map);

    /**
     * Posts to removeDeviceShare, distinct from deleteDeviceShare.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/removeDeviceShare")
    Observable<ApiResult<EmptyData>> removeDeviceShare(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/deleteDevice")
    Observable<ApiResult<EmptyData>> deleteDevice(@Body Map<String, Object> map);

    /**
     * id is a primitive int and always present.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<DeviceCycleTimingInfo>> getCycleTimingInfo(@Url String url, @Query("token") String token, @Query("id") int id);

    /**
     * One path, addOrUpdCycleTiming, serves both adding and updating, so the map contents decide
     * which happens.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/addOrUpdCycleTiming")
    Observable<ApiResult<EmptyData>> updateCycleTiming(@Body Map<String, Object> map);

    /**
     * id is listed before token, so it is placed first in the query.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<DeviceTimingInfo>> getTimingList(@Url String url, @Query("id") int id, @Query("token") String token);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/addTiming")
    Observable<ApiResult<EmptyData>> addTiming(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updateStatus")
    Observable<ApiResult<EmptyData>> updateStatus(@Body Map<String, Object> map);

    /**
     * Sends token, an int id that is always present, and a String mId in that order.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<DeviceTimingInfo>> getTimingDetail(@Url String url, @Query("token") String token, @Query("id") int id, @Query("mId") String mId);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/updateTiming")
    Observable<ApiResult<EmptyData>> updateTiming(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/curtainSetClose")
    Observable<ApiResult<EmptyData>> curtainSetClose(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/permissionSetting")
    Observable<ApiResult<EmptyData>> permissionSetting(@Body Map<String, Object> map);

    /**
     * Reads JogSettingInfo for a String deviceId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<JogSettingInfo>> getJogSetting(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/jogSetting")
    Observable<ApiResult<EmptyData>> jogSetting(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/headShakingSetting")
    Observable<ApiResult<EmptyData>> headShakingSetting(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/volumeGateControl")
    Observable<ApiResult<EmptyData>> volumeGateControl(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/powerOnSet")
    Observable<ApiResult<EmptyData>> powerOnSet(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/childControl")
    Observable<ApiResult<EmptyData>> childControl(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/speakerVolumeSetting")
    Observable<ApiResult<EmptyData>> speakerVolumeSetting(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/deleteTiming")
    Observable<ApiResult<EmptyData>> deleteTiming(@Body Map<String, Object> map);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/otaUpd")
    Observable<ApiResult<EmptyData>> otaUpd(@Body Map<String, Object> map);

    /**
     * Each of the String filters is dropped from the query when null.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<MeterInfo>> getMeterList(@Url String url, @Query("token") String token, @Query("houseId") String houseId, @Query("intelligentDeviceId") String intelligentDeviceId, @Query("meterReadingType") String meterReadingType);

    /**
     * The method name differs from the updateMeterReadingItem path it posts to.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/meterReadingItem/updateMeterReadingItem")
    Observable<ApiResult<EmptyData>> updateMeter(@Body Map<String, Object> map);


    /**
     * Takes no query values and reads a list of IntelligentDeviceInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<IntelligentDeviceInfo>> getIntelligentDeviceInfoList(@Url String url);

    /**
     * Returns CameraBindInfo entries.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<CameraBindInfo>> getMonitorList(@Url String url, @Query("token") String token);

    /**
     * Same body form as the other device posts.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/addMonitor")
    Observable<ApiResult<EmptyData>> addMonitor(@Body Map<String, Object> map);

    /**
     * Same body form as addMonitor.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("/accessControlDevice/bindMonitor")
    Observable<ApiResult<EmptyData>> bindMonitor(@Body Map<String, Object> map);

    /**
     * Lists BindHouseInfo entries for one deviceId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<BindHouseInfo>> getBindHouseList(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * Uses the ApiResultMap wrapper, the only use of it here, and sends key and location instead
     * of a token.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResultMap<LocationInfo>> getLocationInfo(@Url String url, @Query("key") String key, @Query("location") String location);

    /**
     * Sends only the token and reads MealInfo.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiResult<MealInfo>> getMeal(@Url String url, @Query("token") String token);

    /**
     * Lists DeviceHeldInfo entries for one deviceId.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    Observable<ApiListResult<DeviceHeldInfo>> getHeldDeviceList(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);


    /**
     * With no leading slash, the path is resolved relative to the base URL's own path rather than
     * its host root; the reply uses the ApiResultWeLink wrapper and the body is a prebuilt
     * RequestBody.
     */
    @Headers({"Content-Type:application/json"})
    @POST("v2/device/add")
    Observable<ApiResultWeLink<DeviceAddInfo>> addDevice(@Body RequestBody body);

    /**
     * Also resolved relative to the base URL's path, and read through ApiResultWeLink with no
     * payload.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST("ap")
    Observable<ApiResultWeLink<EmptyData>> ap(@Body RequestBody body);



}
