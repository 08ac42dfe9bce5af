// Stand-in for KTPlay's reward of a redemption code.
package com.ktplay.open;

public class KTRewardItem {

    private final String typeId;
    private final String value;

    KTRewardItem(String typeId, String value) {
        this.typeId = typeId;
        this.value = value;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getValue() {
        return value;
    }
}
