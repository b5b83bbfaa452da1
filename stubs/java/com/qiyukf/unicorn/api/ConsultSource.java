// Stand-in for Qiyu customer service (com.qiyukf.unicorn.api): where a consultation comes from.
package com.qiyukf.unicorn.api;

public class ConsultSource {
    public final String sourceTitle;

    /**
     * sourceUri and custom are dropped in this stub; ConsultSource keeps both as public fields.
     */
    public ConsultSource(String sourceUri, String sourceTitle, String custom) {
        this.sourceTitle = sourceTitle;
    }
}
