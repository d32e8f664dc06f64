/*
 * A driver's vehicle and identity record under review, decoded from JSON, with reviewStatus as its
 * state; Account nests it under the key "driver". It repeats most of Bank's fields and adds,
 * beside several image fields, a matching key field or key list for the same images. It is
 * Serializable, so it travels inside a serialized Account.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ReviewDrivers implements Serializable {

    public int id;
    public String no;
    public String name;
    public String idcard;
    public String address;
    @SerializedName("account_id")
    public int accountId;
    @SerializedName("no_bank")
    public int noBank;
    /**
     * Read as an int here, while Bank declares the same key as a String.
     */
    @SerializedName("is_secondary")
    public int isSecondary;
    @SerializedName("primary_no")
    public String primaryNo;//主驾车牌号
    @SerializedName("primary_owner")
    public String primaryOwner;//主驾驾驶员
    @SerializedName("primary_phone")
    public String primaryPhone;//主驾电话
    @SerializedName("primary_address")
    public String primaryAddress;//主驾地址
    @SerializedName("primary_register_time")
    public String primaryRegisterTime;//主驾注册时间
    @SerializedName("secondary_no")
    public String secondaryNo;//副驾车牌号
    @SerializedName("secondary_owner")
    public String secondaryOwner;//副驾
    @SerializedName("secondary_phone")
    public String secondaryPhone;//副驾电话
    @SerializedName("secondary_address")
    public String secondaryAddress;//副驾地址
    @SerializedName("secondary_register_time")
    public String secondaryRegisterTime;//副驾注册时间
    public String len;
    public int type;//银行卡类型
    public String tonnage;//载重吨数
    public String use;//用途
    public String volume;//容量
    public String remark;
    @SerializedName("review_status")
    public int reviewStatus;
    @SerializedName("is_occupy")
    public int isOccupy;//车辆占位,占位后可以接单
    @SerializedName("is_insurance")
    public int isInsurance;//是否投保
    public String policy;//保单号
    @SerializedName("register_license")
    public String registerLicense;//车辆行驶证
    @SerializedName("open_bank")
    public String openBank;//开户银行
    @SerializedName("open_name")
    public String openName;//开户名
    /**
     * These two proof lists have no matching key list, unlike the other image fields.
     */
    @SerializedName("transport_good")
    public ArrayList<String> transportGood;//货物运单证明
    @SerializedName("transport_line")
    public ArrayList<String> transportLine;//路线运单证明
    @SerializedName("frame_no")
    public String frameNo;//车架号
    @SerializedName("engine_no")
    public String engineNo;//发动机号
    @SerializedName("driver_icon")
    public String driverIcon;//司机头像url
    @SerializedName("car_photo")
    public ArrayList<String> carPhoto;//车辆照片url
    @SerializedName("drivers_license")
    public ArrayList<String> driversLicense;//驾驶证url
    @SerializedName("driving_license")
    public ArrayList<String> drivingLicense;//行驶证url
    @SerializedName("service_license")
    public ArrayList<String> serviceLicense;//运营商服务许可证url
    /**
     * Each key field pairs by name with an image field: registerLicense, driverIcon and policy
     * take one string, while carPhoto, driversLicense, serviceLicense and drivingLicense take
     * lists.
     */
    @SerializedName("register_license_key")
    public String registerLicenseKey;//车辆行驶证key
    @SerializedName("car_photo_key")
    public ArrayList<String> carPhotoKey;//车辆照片key
    @SerializedName("driver_icon_key")
    public String driverIconKey;//司机头像key
    @SerializedName("policy_key")
    public String policyKey;//保险单key
    @SerializedName("drivers_license_key")
    public ArrayList<String> driversLicenseKey;//驾驶证key

    @SerializedName("service_license_key")
    public ArrayList<String> serviceLicenseKey;//运营商服务许可证key
    @SerializedName("driving_license_key")
    public ArrayList<String> drivingLicenseKey;//行驶证key
}
