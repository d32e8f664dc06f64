/*
 * Builds the request parameter maps for account, wallet, payment, bank, comment, push and version
 * calls. Every method follows one pattern: it fills a new TreeMap with the call's fields as
 * strings and adds a timestamp from TimeUtils.getpostNewDayTime. It then passes the map to
 * SignUtils.ApiEncryptSign and stores the result under "sign". TreeMap keeps keys sorted, so the
 * signer and any caller that iterates the map see parameters in alphabetical key order. The
 * methods share no state and can be called in any order, and each call builds a fresh map with a
 * fresh timestamp.
 */
package com.loopeer.android.apps.mobilelogistics.api.encrypt;

import com.loopeer.android.apps.mobilelogistics.util.SignUtils;
import com.loopeer.android.apps.mobilelogistics.util.TimeUtils;

import java.util.Map;
import java.util.TreeMap;

public class AccountEncrypt {
    //用户登录
    public static Map<String, String> loginEncrypt(String phone, String password) {
        // Keys sort alphabetically, so before signing the map iterates as password, phone,
        // timestamp, and after signing as password, phone, sign, timestamp.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("password", password);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            // The argument is evaluated before sign is put, so the signature covers every field
            // added above; if signing throws, the exception is printed and the map is returned
            // with no sign entry.
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //用户注册
    public static Map<String, String> registerEncrypt(String phone, String captcha, String password, int role) {
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("password", password);
        // role is sent as its decimal text, so 2 becomes "2"; the sorted order here is captcha,
        // password, phone, role, timestamp.
        map.put("role", String.valueOf(role));
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //找回账户密码
    public static Map<String, String> findPasswordEncrypt(String phone, String captcha, String password) {
        // Same fields as registration except role; a null argument is stored as a null value,
        // which TreeMap accepts.
        Map<String, String> map = new TreeMap<>();
        map.put("phone", phone);
        map.put("captcha", captcha);
        map.put("password", password);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取验证码
    public static Map<String, String> getcaptchaEncrypt(String phone) {
        Map<String, String> map = new TreeMap<>();
        // Only phone and timestamp go into the signature, so the built map has just phone, sign
        // and timestamp.
        map.put("phone", phone);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //修改密码
    public static Map<String, String> updatePasswordEncrypt(int accountID, String token, String oldPassword, String newPassword) {
        Map<String, String> map = new TreeMap<>();
        // accountID is converted to text and, together with token, enters the signature alongside
        // both passwords.
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("old_password", oldPassword);//旧的密码
        map.put("password", newPassword);//新密码
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //修改账户信息,在此修改个人基本信息
    public static Map<String, String> updateAccountInfoEncrypt(int accountID, String token, String name, String avatar) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        // name and avatar are always put, even when null, so both keys are present in every map
        // this method returns.
        map.put("name", name);
        map.put("avatar", avatar);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取用户的base信息,并初始化用户的信息
    public static Map<String, String> initializeSignedEncrypt(int accountID, String token) {
        // This is the minimal authenticated map, with account_id, token and timestamp plus sign;
        // several methods below extend this same base.
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //司机评论列表
    public static Map<String, String> getCommentListEncrypt(int accountId, String token, int driverId, String page, String pageSize) {
        // page and pageSize are strings stored as given, for example "1" and "30", while driverId
        // is converted like the other ints.
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("driver_id", String.valueOf(driverId));
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取司机的信息（详情）
    public static Map<String, String> getAccountDetailEncrypt(int driverId, int accountID, String token) {
        Map<String, String> map = new TreeMap<>();
        // Keys sort as account_id, driver_id, timestamp, token. The parameter order differs from
        // getCommentListEncrypt, with driverId first.
        map.put("driver_id", String.valueOf(driverId));
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取自己的信息
    public static Map<String, String> getAccountDetailSimpleEncrypt(int accountID, String token) {
        // Builds the same keys from the same arguments as initializeSignedEncrypt.
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    // 获取司机资产信息
    public static Map<String, String> getAccountDriverEncrypt(String accountID, String token) {
        Map<String, String> map = new TreeMap<>();
        // Unlike the int-based methods, accountID arrives as a String and is stored without
        // conversion.
        map.put("account_id", accountID);
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


    //支付
    public static Map<String, String> doPayEncrypt(int accountID, String token, Integer orderId, int type, int amount, String channel) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        // order_id is optional, and a null orderId leaves the key out entirely. For example, with
        // no order the signed keys are account_id, amount, business_type, channel, timestamp,
        // token.
        if (orderId != null) {
            map.put("order_id", String.valueOf(orderId));
        }
        // The type argument is sent as business_type here, while walletPayEncrypt sends its type
        // under the key type.
        map.put("business_type", String.valueOf(type));
        map.put("amount", String.valueOf(amount));
        map.put("channel", channel);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //钱包支付
    public static Map<String, String> walletPayEncrypt(int accountID, String token, int amount, int type, Integer orderId) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("amount", String.valueOf(amount));
        map.put("type", String.valueOf(type));
        // Same optional handling as doPayEncrypt: a null orderId leaves order_id absent rather
        // than sending the text "null".
        if (orderId != null) {
            map.put("order_id", String.valueOf(orderId));
        }
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //向服务器注册推送ID
    public static Map<String, String> registerPushIdEncrypt(String appUserId, String appChannelId, int accountId, String token) {

        Map<String, String> map = new TreeMap<>();
        // In key order the push identifiers sit after account_id: account_id, app_channel_id,
        // app_user_id, timestamp, token.
        map.put("app_user_id", appUserId);
        map.put("app_channel_id", appChannelId);
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取钱包log
    public static Map<String, String> getWalletLogListEncrypt(int accountID, String token, String page, String pageSize) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        // The paging fields follow the same string convention as getCommentListEncrypt.
        map.put("page", page);
        map.put("page_size", pageSize);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //钱包log详情
    public static Map<String, String> getWalletDetailEncrypt(int accountID, String token, int walletLogId) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("wallet_log_id", String.valueOf(walletLogId));
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //对司机进行评价
    public static Map<String, String> commentPostEncrypt(int consignorId, int accountId, String token, int driverId, int orderId, String content, int rating) {
        Map<String, String> map = new TreeMap<>();
        // Carries both consignor_id and account_id along with the driver and order ids; rating is
        // sent as integer text, so 5 becomes "5".
        map.put("consignor_id", String.valueOf(consignorId));
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("driver_id", String.valueOf(driverId));
        map.put("order_id", String.valueOf(orderId));
        map.put("content", content);
        map.put("rating", String.valueOf(rating));
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Builds the signed map for a withdrawal, with amount sent as integer text next to the account
     * fields.
     */
    public static Map<String, String> withdrawEncrypt(int accountId, String token, int amount) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("amount", String.valueOf(amount));
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取钱包信息
    public static Map<String, String> getWalletEncrypt(int accountID, String token) {
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //校验密码
    public static Map<String, String> bankcheckEncrypt(int accountId, String token, String password) {
        // Same shape as getWalletEncrypt, with one extra password field that enters the signature.
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountId));
        map.put("token", token);
        map.put("password", password);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取银行列表
    public static Map<String, String> getBankEncrypt(int consignorId, int accountID, String token) {
        Map<String, String> map = new TreeMap<>();
        // consignor_id sorts after account_id, so the signed order is account_id, consignor_id,
        // timestamp, token.
        map.put("consignor_id", String.valueOf(consignorId));
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //提交银行账户信息
    public static Map<String, String> bankSubmitEncrypt(int consignorId, int accountID, String token, int noBank,
                                                        String no, String openName, String openbank, Integer bankId) {
        Map<String, String> map = new TreeMap<>();
        map.put("consignor_id", String.valueOf(consignorId));
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        // noBank is sent as integer text under no_bank, separate from the account number string
        // stored under no.
        map.put("no_bank", String.valueOf(noBank));
        map.put("no", no);
        map.put("open_name", openName);
        map.put("open_bank", openbank);
        // Without braces only the next put is conditional, so a null bankId leaves bank_id out of
        // both the map and the signature.
        if (bankId != null)
            map.put("bank_id", String.valueOf(bankId));
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //获取版本升级信息
    public static Map<String, String> getVersionEncrypt(int accountID, String token) {
        // Builds the same keys as getWalletEncrypt and getAccountDetailSimpleEncrypt.
        Map<String, String> map = new TreeMap<>();
        map.put("account_id", String.valueOf(accountID));
        map.put("token", token);
        map.put("timestamp", TimeUtils.getpostNewDayTime() + "");
        try {
            map.put("sign", SignUtils.ApiEncryptSign(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
