/*
 * Request body for submitting a driver's details for review: identity, bank account, primary and
 * secondary vehicle, insurance, and photo lists. The constructor copies every argument into public
 * fields whose Gson names match the signing keys. sycEncrypt then builds a sorted TreeMap of the
 * same data, flattens each photo list into one colon-separated string, adds a timestamp and asks
 * SignUtils.ApiEncryptSign for a sign. The timestamp and sign are copied back into fields, so the
 * object carries them next to the data they came from. Changing a field after construction leaves
 * the sign computed from the old values.
 */
package com.loopeer.android.apps.mobilelogistics.api.param;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.ArrayList;
import java.util.TreeMap;

public class ReviewDriversParam extends RequestParams {

    public String name;
    public String idcard;
    public String address;

    /**
     * An int flag, written into the signing map as decimal text, so 0 becomes "0" and the key is
     * always present.
     */
    @SerializedName("no_bank")
    public int noBank;
    public String no;
    @SerializedName("open_name")
    public String openName;
    @SerializedName("open_bank")
    public String openBank;

    public int type;
    @SerializedName("primary_no")
    public String primaryNo;
    @SerializedName("primary_owner")
    public String primaryOwner;
    @SerializedName("primary_phone")
    public String primaryPhone;
    @SerializedName("primary_address")
    public String primaryAddress;
    @SerializedName("frame_no")
    public String frameNo;
    @SerializedName("engine_no")
    public String engineNo;
    @SerializedName("primary_register_time")
    public String primaryRegisterTime;

    public String tonnage;
    public String len;
    public String volume;
    public String use;
    @SerializedName("is_secondary")
    public int isSecondary;
    @SerializedName("secondary_no")
    public String secondaryNo;
    @SerializedName("secondary_owner")
    public String secondaryOwner;
    @SerializedName("secondary_phone")
    public String secondaryPhone;
    @SerializedName("secondary_address")
    public String secondaryAddress;
    @SerializedName("secondary_register_time")
    public String secondaryRegisterTime;

    @SerializedName("is_insurance")
    public int isInsurance;
    public String remark;
    /**
     * Both fields are filled only by sycEncrypt; sign is null if signing threw.
     */
    public String timestamp;
    public String sign;

    @SerializedName("driver_icon")
    public String driverIcon;

    /**
     * The list fields stay lists on this object; only the signing map gets their joined form.
     */
    @SerializedName("drivers_license")
    public ArrayList<String> driversLicense;
    @SerializedName("driving_license")
    public ArrayList<String> drivingLicense;
    @SerializedName("service_license")
    public ArrayList<String> serviceLicense;
    @SerializedName("car_photo")
    public ArrayList<String> carPhoto;
    @SerializedName("register_license")
    public String registerLicense;
    public String policy;
    @SerializedName("transport_good")
    public ArrayList<String> transportGood;
    @SerializedName("transport_line")
    public ArrayList<String> transportLine;

    /**
     * Every String field is put into the map even when null, since TreeMap allows null values.
     * Only the six lists, registerLicense and policy are skipped when null.
     */
    private void sycEncrypt() {
        TreeMap<String, String> treeMap = new TreeMap<>();
        treeMap.put("account_id", String.valueOf(accountId));
        treeMap.put("token", token);
        treeMap.put("name", this.name);
        treeMap.put("idcard", this.idcard);
        treeMap.put("address", this.address);

        treeMap.put("no_bank", String.valueOf(this.noBank));
        treeMap.put("no", this.no);
        treeMap.put("open_name", this.openName);
        treeMap.put("open_bank", this.openBank);

        treeMap.put("type", String.valueOf(this.type));
        treeMap.put("primary_no", this.primaryNo);
        treeMap.put("primary_owner", this.primaryOwner);
        treeMap.put("primary_phone", this.primaryPhone);
        treeMap.put("primary_address", this.primaryAddress);
        treeMap.put("frame_no", this.frameNo);
        treeMap.put("engine_no", this.engineNo);
        treeMap.put("primary_register_time", this.primaryRegisterTime);

        treeMap.put("tonnage", this.tonnage);
        treeMap.put("len", this.len);
        treeMap.put("volume", this.volume);
        treeMap.put("use", this.use);
        treeMap.put("is_secondary", String.valueOf(this.isSecondary));
        treeMap.put("secondary_no", this.secondaryNo);
        treeMap.put("secondary_owner", this.secondaryOwner);
        treeMap.put("secondary_phone", this.secondaryPhone);
        treeMap.put("secondary_address", this.secondaryAddress);
        treeMap.put("secondary_register_time", this.secondaryRegisterTime);

        treeMap.put("is_insurance", String.valueOf(this.isInsurance));
        treeMap.put("remark", this.remark);
        treeMap.put("driver_icon", this.driverIcon);
        // List values are joined with ':' before signing
        if (this.driversLicense != null) {
            // Each element is appended followed by ':', so a null element appears as the text
            // "null". For example, ["a.jpg", "b.jpg"] builds "a.jpg:b.jpg:" before trimming.
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.driversLicense) {
                stringBuffer.append(licenses + ":");
            }
            // The length check stops an empty list from calling deleteCharAt(-1), which would
            // throw. An empty list therefore maps to "", and [""] also trims ":" down to "".
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("drivers_license", new String(stringBuffer));
        }
        // Each following list uses the same join: null omits the key, an empty list gives "", and
        // otherwise the entries are separated by ':'.
        if (this.drivingLicense != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.drivingLicense) {
                stringBuffer.append(licenses + ":");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("driving_license", new String(stringBuffer));
        }
        if (this.serviceLicense != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.serviceLicense) {
                stringBuffer.append(licenses + ":");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("service_license", new String(stringBuffer));
        }
        if (this.carPhoto != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.carPhoto) {
                stringBuffer.append(licenses + ":");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("car_photo", new String(stringBuffer));
        }
        if (this.transportGood != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.transportGood) {
                stringBuffer.append(licenses + ":");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("transport_good", new String(stringBuffer));
        }
        if (this.transportLine != null) {
            StringBuffer stringBuffer = new StringBuffer();
            for (String licenses : this.transportLine) {
                stringBuffer.append(licenses + ":");
            }
            if (stringBuffer.length() > 0) {
                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
            }
            treeMap.put("transport_line", new String(stringBuffer));
        }
        // Unlike the scalar fields above, these two single strings are left out of the map when
        // null.
        if (this.registerLicense != null) {
            treeMap.put("register_license", this.registerLicense);
        }
        if (this.policy != null) {
            treeMap.put("policy", this.policy);
        }
        // Added after all the data keys so the signer sees it. The sign is added last and is not
        // part of its own input.
        treeMap.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            treeMap.put("sign", SignUtils.ApiEncryptSign(treeMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reading the timestamp back from the map copies the exact text that was signed, so the
        // field and the sign stay consistent.
        this.timestamp = treeMap.get("timestamp");
        this.sign = treeMap.get("sign");
    }

    /**
     * The arguments follow the field groups: account and identity, bank, primary vehicle,
     * secondary vehicle, insurance and remark, then photos and documents. Every value is stored
     * before sycEncrypt runs.
     */
    public ReviewDriversParam(int accountId, String token, String name, String idcard, String address,
                              int noBank, String no, String openName, String openBank,
                              int type, String primaryNo, String primaryOwner, String primaryPhone, String primaryAddress, String frameNo, String engineNo, String primaryRegisterTime,
                              String tonnage, String len, String volume, String use, int isSecondary, String secondaryNo, String secondaryOwner, String secondaryPhone, String secondaryAddress, String secondaryRegisterTime,
                              int isInsurance, String remark, String driverIcon,
                              ArrayList<String> driversLicense, ArrayList<String> drivingLicense, ArrayList<String> serviceLicense, ArrayList<String> carPhoto, String registerLicense, String policy, ArrayList<String> transportGood, ArrayList<String> transportLine) {
        // Sets accountId and token first, since sycEncrypt puts both into the signing map.
        super(accountId, token);
        this.name = name;
        this.idcard = idcard;
        this.address = address;

        this.noBank = noBank;
        this.no = no;
        this.openName = openName;
        this.openBank = openBank;

        this.type = type;
        this.primaryNo = primaryNo;
        this.primaryOwner = primaryOwner;
        this.primaryPhone = primaryPhone;
        this.primaryAddress = primaryAddress;
        this.frameNo = frameNo;
        this.engineNo = engineNo;
        this.primaryRegisterTime = primaryRegisterTime;

        this.tonnage = tonnage;
        this.len = len;
        this.volume = volume;
        this.use = use;
        this.isSecondary = isSecondary;
        this.secondaryNo = secondaryNo;
        this.secondaryOwner = secondaryOwner;
        this.secondaryPhone = secondaryPhone;
        this.secondaryAddress = secondaryAddress;
        this.secondaryRegisterTime = secondaryRegisterTime;

        this.isInsurance = isInsurance;
        this.remark = remark;
        this.driverIcon = driverIcon;

        this.driversLicense = driversLicense;
        this.drivingLicense = drivingLicense;
        this.serviceLicense = serviceLicense;
        this.carPhoto = carPhoto;
        this.registerLicense = registerLicense;
        this.policy = policy;
        this.transportGood = transportGood;
        this.transportLine = transportLine;
        // Called last so that every field it reads has already been assigned.
        sycEncrypt();
    }
}
