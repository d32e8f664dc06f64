// Stands in for the Baidu search SDK's SuggestionSearchOption. Plain stand-in.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
    String mKeyword = "";
    String mCity = "";

    public SuggestionSearchOption keyword(String keyword) {
        mKeyword = keyword;
        return this;
    }

    public SuggestionSearchOption city(String city) {
        mCity = city;
        return this;
    }
}
