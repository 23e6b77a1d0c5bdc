// Stand-in for the platform UI kit's light-dialog result bean: the brightness, temperature or HSV that was set.
package com.tuya.smart.uispecs.component.dialog.bean;

public class ContentTypeLightBackBean {
    private int brightness;
    private int temp;
    private int[] valueHSV;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getTemp() {
        return temp;
    }

    public void setTemp(int temp) {
        this.temp = temp;
    }

    public int[] getValueHSV() {
        return valueHSV;
    }

    public void setValueHSV(int[] valueHSV) {
        this.valueHSV = valueHSV;
    }
}
