/*
 * Declares the Retrofit endpoints for saved addresses, regions, school search, order address
 * changes and delivery confirmation. Each method returns an RxJava Observable that emits the
 * server's Result wrapper around a Gson-mapped bean. Form-encoded methods send their arguments as
 * form fields, and getDistrictsByCityId sends its map as a request body. The remaining POSTs take
 * no arguments. Callers get an implementation from APIFactory and subscribe themselves, as
 * AddressRequestHelper does.
 */
package com.callaria.superclass.common.address.api;

import com.callaria.superclass.common.address.bean.AddressDao;
import com.callaria.superclass.common.address.bean.AddressDistricts;
import com.callaria.superclass.common.address.bean.AddressForUserConfig;
import com.callaria.superclass.common.address.bean.AddressStatus;
import com.callaria.superclass.common.address.bean.DeliveryAddressData;
import com.callaria.superclass.common.address.bean.District;
import com.callaria.superclass.common.address.bean.ModifyAddressData;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.address.bean.SchoolData;
import com.callaria.superclass.common.address.bean.UserAddressData;
import com.callaria.superclass.network.retrofit.Result;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressApiService {

    /**
     * Province, city and area go out as query parameters, and Retrofit leaves out any that are
     * null.
     */
    @GET("/v1/user/schools")
    Observable<Result<SchoolData>> schools(@Query("province") String province, @Query("city") String city, @Query("area") String area);

    @POST("/user/area/list")
    Observable<Result<List<ProvinceInfo>>> getAreaList();

    @POST("/user/area/listWithIndex")
    Observable<Result<List<AddressDao>>> getAddressAreaList();

    @FormUrlEncoded
    @POST("/user/address/v3/setDefault")
    Observable<Result<Object>> setAddressDefault(@Field("addressId") String addressId);

    /**
     * Every map entry becomes a form field, so the caller decides the whole field set. The reply
     * is parsed as MyAddressInfo.
     */
    @FormUrlEncoded
    @POST("/user/address/v3/add")
    Observable<Result<MyAddressInfo>> addressUpdate(@FieldMap Map<String, Object> params);

    @POST("user/address/v3/list")
    Observable<Result<UserAddressData>> addressList();

    @FormUrlEncoded
    @POST("/user/address/v3/delete")
    Observable<Result<Object>> deleteAddress(@Field("addressId") int addressId);

    /**
     * The id is boxed, so a null id sends no id field at all.
     */
    @FormUrlEncoded
    @POST("/user/address/v3/area/list")
    Observable<Result<AddressDistricts>> getAddressDistrict(@Field("id") Integer id);

    /**
     * This call and addressEmptyAdd both post the pay number and the address id as form fields.
     */
    @FormUrlEncoded
    @POST("/order/v5/update/address")
    Observable<Result<Object>> orderAddressUpdate(@Field("payNumber") String payNumber, @Field("addressId") int addressId);

    @FormUrlEncoded
    @POST("/order/v5/emptyAddress/add")
    Observable<Result<Object>> addressEmptyAdd(@Field("payNumber") String payNumber, @Field("addressId") int addressId);

    @POST("/order/v5/emptyAddress/status")
    Observable<Result<AddressStatus>> checkAddressStatus();

    @POST("/web/order/query/changeAddressForUserConfig")
    Observable<Result<AddressForUserConfig>> changeAddressForUserConfig();

    /**
     * The map is written as the request body by the client's converter, not as form fields.
     */
    @POST("/user/area/getDistrictsByCityId")
    Observable<Result<List<District>>> getDistrictsByCityId(@Body Map<String, Object> body);

    /**
     * AddressRequestHelper.confirmAddress fills this map with the sid and orderNumber keys.
     */
    @FormUrlEncoded
    @POST("/v1/delivery/address/confirm")
    Observable<Result<DeliveryAddressData>> addressConfirm(@FieldMap Map<String, String> params);

    /**
     * Takes the same two values as addressConfirm, passed here as separate fields.
     */
    @FormUrlEncoded
    @POST("/v1/delivery/address/detail")
    Observable<Result<DeliveryAddressData>> addressDetail(@Field("sid") String sid, @Field("orderNumber") String orderNumber);

    @FormUrlEncoded
    @POST("/v1/delivery/address/modify")
    Observable<Result<ModifyAddressData>> addressModify(@FieldMap Map<String, String> params);
}
