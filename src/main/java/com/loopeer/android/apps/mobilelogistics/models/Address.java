/*
 * Splits a Chinese address string into province, city, county and detail by cutting at the city,
 * autonomous-region, province and district suffix characters, and getAddress joins the parts back
 * into one string. The parsing constructor picks one of three branches from how the text starts.
 * The four-argument constructor sets the parts directly.
 */
package com.loopeer.android.apps.mobilelogistics.models;

import android.text.TextUtils;

public class Address extends BaseModel {
    public String province;
    public String city;
    public String county;
    public String detail;

    // Splits a full address string into province, city, county and detail
    public Address(String address) {
        if (!TextUtils.isEmpty(address)) {
            // For the four listed municipalities the municipality serves as both province and
            // city, so city equals province, and getAddress relies on that to print it only once.
            if (address.startsWith("北京市") || address.startsWith("重庆市") || address.startsWith("上海市") || address.startsWith("天津市")) {
                // Only split[0] and split[1] are read, so any text after a second 市 is not kept in
                // any field.
                String[] split = address.split("市");
                province = split[0] + "市";
                city = province;
                if (split.length > 1) {
                    // Limit 2 cuts only at the first 区, so a later 区 stays in detail, and "区" is
                    // appended to county even when the text has none; "北京市朝阳区建国路" gives province
                    // and city "北京市", county "朝阳区" and detail "建国路".
                    String[] _split = split[1].split("区", 2);
                    county = _split[0] + "区";
                    if (_split.length > 1) {
                        detail = _split[1];
                    }
                }
            } else if (address.contains("自治区")) {
                String[] split = address.split("自治区");
                province = split[0] + "自治区";
                if (split.length > 1) {
                    String[] _split = split[1].split("市");
                    city = _split[0] + "市";
                    if (_split.length > 1) {
                        String[] __split = _split[1].split("区", 2);
                        county = __split[0] + "区";
                        if (__split.length > 1) {
                            detail = __split[1];
                        }
                    }
                }
            } else {
                // Any other text is treated as province-first; without 省, split[0] is the whole
                // string, so province becomes that string plus "省" and city, county and detail
                // stay null.
                String[] split = address.split("省");
                province = split[0] + "省";
                if (split.length > 1) {
                    String[] _split = split[1].split("市");
                    city = _split[0] + "市";
                    if (_split.length > 1) {
                        String[] __split = _split[1].split("区", 2);
                        county = __split[0] + "区";
                        if (__split.length > 1) {
                            detail = __split[1];
                        }
                    }
                }
            }
        }
    }

    public Address() {
        super();
    }

    public Address(String province, String city, String county, String detail) {
        this.province = province;
        this.city = city;
        this.county = county;
        this.detail = detail;
    }

    /**
     * Returns null unless province, city and county are all non-null, so parsed text that lacks a
     * city or district yields null; city is skipped when it equals province, and detail is
     * optional.
     */
    public String getAddress() {
        String buffer = null;
        if (province != null && city != null && county != null) {
            StringBuffer sb = new StringBuffer();
            if (!TextUtils.isEmpty(province)) {
                sb.append(province);
            }
            if (!TextUtils.isEmpty(city) && !TextUtils.equals(province, city)) {
                sb.append(city);
            }
            if (!TextUtils.isEmpty(county)) {
                sb.append(county);
            }
            if (!TextUtils.isEmpty(detail)) {
                sb.append(detail);
            }
            buffer = new String(sb);
        }
        return buffer;
    }
}
