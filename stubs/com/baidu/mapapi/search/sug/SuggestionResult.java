// Stands in for the Baidu search SDK's SuggestionResult. Plain stand-in: suggested keys, null when none.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    private final List<SuggestionInfo> mSuggestions;

    SuggestionResult(List<SuggestionInfo> suggestions) {
        mSuggestions = suggestions;
    }

    public List<SuggestionInfo> getAllSuggestions() {
        return mSuggestions;
    }

    /**
     * The SDK's SuggestionInfo also has city, district and uid; here only key.
     */
    public static class SuggestionInfo {
        public String key;
    }
}
