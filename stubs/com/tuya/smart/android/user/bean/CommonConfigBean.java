// Stand-in for the platform user SDK's CommonConfigBean: links to the privacy policy, service agreement and FAQ.
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {

    private String privacy;
    private String service_url;
    private String faq;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
