/*
 * Holds a driver's vehicle, driver, insurance and bank account details decoded from JSON,
 * including vehicle size and use, the primary and secondary driver, and lists of document images.
 * Most fields are mapped from snake_case keys by @SerializedName. Extending BaseModel makes it
 * Serializable.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Bank extends BaseModel {

    public int id;
    public String name;
    public String no;
    public String len;
    public int type;//银行卡类型
    public String tonnage;//载重吨数
    public String use;//用途
    public String volume;//容量
    @SerializedName("driver_icon")
    public String driverIcon;//司机头像
    public String idcard;
    public String remark;
    public String address;
    @SerializedName("account_id")
    public int accountId;
    @SerializedName("is_occupy")
    public int isOccupy;//车辆占位,占位后可以接单
    @SerializedName("no_bank")
    public int noBank;
    /**
     * Declared as a String here, while ReviewDrivers reads the same key as an int.
     */
    @SerializedName("is_secondary")
    public String isSecondary;//是否有副驾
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
     * Each list holds one string per image; a key absent from the JSON leaves the list null rather
     * than empty, so callers must check before iterating.
     */
    @SerializedName("car_photo")
    public ArrayList<String> carPhoto;//驾驶证/车辆照片/道路运输经营许可证
    @SerializedName("drivers_license")
    public ArrayList<String> driversLicense;
    @SerializedName("driving_license")
    public ArrayList<String> drivingLicense;
    @SerializedName("service_license")
    public ArrayList<String> serviceLicense;//运营商服务许可证
    @SerializedName("transport_good")
    public ArrayList<String> transportGood;//货物运单证明
    @SerializedName("transport_line")
    public ArrayList<String> transportLine;//路线运单证明
    @SerializedName("engine_no")
    public String engineNo;
    @SerializedName("frame_no")
    public String frameNo;
}
