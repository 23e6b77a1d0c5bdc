// Stand-in for the activator kit's per-category display texts: tip, tip icon, video, help URL and button text for each
// pairing mode (ez, ap, zigsub, qc, nb, gprs, bt, wc, sub433, qr, qccellular), and a confirm text for some.
package com.tuya.smart.activator.extra.bean;

public class DeviceTypeConfigBean {
    public String ezTip, ezTipIconUrl, ezVideoUrl, ezHelpUrl, ezAddBtText, ezTipConfirm;
    public String apTip, apTipIconUrl, apVideoUrl, apHelpUrl, apAddBtText, apTipConfirm;
    public String zigsubTip, zigsubTipIconUrl, zigsubVideoUrl, zigsubHelpUrl, zigsubAddBtText;
    public String qcTip, qcTipIconUrl, qcVideoUrl, qcHelpUrl, qcAddBtText, qcTipConfirm;
    public String nbTip, nbTipIconUrl, nbVideoUrl, nbHelpUrl, nbAddBtText;
    public String gprsTip, gprsTipIconUrl, gprsVideoUrl, gprsHelpUrl, gprsAddBtText;
    public String btTip, btTipIconUrl, btVideoUrl, btHelpUrl, btAddBtText;
    public String wcTip, wcTipIconUrl, wcVideoUrl, wcHelpUrl, wcAddBtText, wcTipConfirm;
    public String sub433Tip, sub433TipIconUrl, sub433VideoUrl, sub433HelpUrl, sub433AddBtText;
    public String qrTip, qrTipIconUrl, qrVideoUrl, qrHelpUrl, qrAddBtText;
    public String qccellularTip, qccellularTipIconUrl, qccellularVideoUrl, qccellularHelpUrl, qccellularAddBtText,
            qccellularTipConfirm;
}
