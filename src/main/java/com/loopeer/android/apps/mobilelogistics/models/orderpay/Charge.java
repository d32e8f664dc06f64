package com.loopeer.android.apps.mobilelogistics.models.orderpay;

import com.google.gson.annotations.SerializedName;
import com.loopeer.android.apps.mobilelogistics.models.BaseModel;

/**
 * Parsed by Gson: snake_case keys map through SerializedName, and every other field name must
 * match its JSON key exactly.
 */
public class Charge extends BaseModel {

    public String id; // 支付凭证 ID
    public String object;
    public boolean livemode;		// 是否为正式环境

    @SerializedName("time_settle")
    public long timeSettle;		// 清算时间

    public int amount;		// 支付金额
    @SerializedName("amount_refunded")
    public int amountRefunded;		// 已退款金额
    /**
     * amount_settle has no SerializedName, so the field itself must keep this name to match the
     * key.
     */
    public int amount_settle;		// 结算金额

    public String currency;		// 货币
    public String subject;		// 商品的标题
    public String body;		// 商品的描述信息

    @SerializedName("time_expire")
    public long timeExpire;		// 订单失效时间

    @SerializedName("client_ip")
    public String clientIp;		// 客户终端的 IP 地址

    public boolean paid;		// 订单是否已经支付
    public boolean refunded;		// 订单是否已经退款

    public String channel;		// 支付使用的第三方支付渠道
    public long created;		// 订单创建时间

    // 支付凭证，根据 channel 返回对应渠道所需要的参数
    public Credential credential;

    public String app;		// Ping++ 对应的应用

    public String description;
    public Metadata metadata;		// 订单附加信息

    @SerializedName("transaction_no")
    public String transactionNo;		// 支付渠道返回的交易流水号

    @SerializedName("failure_code")
    public String failureCode;		// 订单错误
    @SerializedName("failure_msg")
    public String failureMsg;		// 错误的详细信息
    @SerializedName("order_no")
    public String orderNo;		// 商户订单号

    public Extra extra;		// 额外参数

    public Refunds refunds;
}
