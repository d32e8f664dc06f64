package com.loopeer.android.apps.mobilelogistics.models;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A pushed message, parsed from the push JSON and kept in the local database per account.
 * type says what it is about (see NotificationHelperActivity); status 1 means it names an order.
 */
@DatabaseTable(tableName = "message")
public class Message extends BaseModel {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField(columnName = "account_id")
    @SerializedName("account_id")
    public int accountId;
    @DatabaseField
    public int type;
    @DatabaseField
    public int status;
    @DatabaseField(columnName = "order_id")
    @SerializedName("order_id")
    public int orderId;
    @DatabaseField
    public String description;
    // In seconds, as TimeUtils.formatTime expects.
    @DatabaseField(columnName = "create_at")
    @SerializedName("create_at")
    public long createAt;

    public int getStatus() {
        return status;
    }
}
