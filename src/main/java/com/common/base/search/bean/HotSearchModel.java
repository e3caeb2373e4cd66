/*
 * Serializable bean that Gson fills from JSON: the outer object holds a list under the key
 * hotSearchKeyWords, and each nested entry carries the keyword text, rank, request id and result
 * count.
 */
package com.common.base.search.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HotSearchModel implements Serializable {

    /**
     * The JSON key capitalises the W while the field does not; Gson matches on the annotation, so
     * renaming the field is harmless but editing the annotation breaks parsing.
     */
    @SerializedName("hotSearchKeyWords")
    private List<HotSearchKeyword> hotSearchKeywords;

    public List<HotSearchKeyword> getHotSearchKeywords() {
        return hotSearchKeywords;
    }

    public void setHotSearchKeywords(List<HotSearchKeyword> hotSearchKeywords) {
        this.hotSearchKeywords = hotSearchKeywords;
    }

    /**
     * Must stay Serializable, since the outer class serializes its list of these entries.
     */
    public static class HotSearchKeyword implements Serializable {
        @SerializedName("search_content")
        private String content; // 热搜关键词
        /**
         * Has no SerializedName, so Gson reads it from a JSON key named no.
         */
        private int    no;      // 排名
        @SerializedName("request_id")
        private String requestId;
        @SerializedName("search_result_count")
        private int    resultCount; // 结果数

        public String getContent() {
            return content;
        }

        public int getNo() {
            return no;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getResultCount() {
            return resultCount;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setNo(int no) {
            this.no = no;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public void setResultCount(int resultCount) {
            this.resultCount = resultCount;
        }
    }
}
