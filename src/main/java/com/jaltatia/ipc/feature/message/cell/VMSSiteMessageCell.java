/*
 * Shows one site's latest alarm as a list row and opens that site's event list when the row is
 * tapped. The layout is inflated, its views are looked up once in onViewCreated, and onBind then
 * fills them from the bean. onBind also keeps the bean so the click handler can pass it on. The
 * event line joins device name, channel and message type with dashes, and the time line shows a
 * relative time.
 */
package com.jaltatia.ipc.feature.message.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.feature.message.model.VMSSiteMessageBean;
import com.jaltatia.ipc.ui.message.MessageEventListActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;
import com.jaltatia.widget.recycler.adapter.Cell;

public class VMSSiteMessageCell extends Cell<VMSSiteMessageBean> {

    private ImageView typeIcon;
    private TextView nameText;
    private TextView lastEventTypeText;
    private TextView lastEventTimeText;

    /**
     * Last bound bean, read by the click handler. It is null until the first bind, and a tap
     * before then does nothing.
     */
    private VMSSiteMessageBean bean;


    @Override
    protected View onCreateView(@NonNull ViewGroup viewGroup) {
        return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_child_item_vms_site_message, viewGroup, false);
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        typeIcon = view.findViewById(R.id.message_item_type_iv);
        nameText = view.findViewById(R.id.message_item_name_tv);
        lastEventTypeText = view.findViewById(R.id.message_item_last_event_type_tv);
        lastEventTimeText = view.findViewById(R.id.message_item_last_event_time_tv);
        // The listener is set once when the view is created, and the bean it uses is read at click
        // time, so a recycled row opens whichever site it was last bound to.
        view.setOnClickListener(clickedView -> onItemClick(view, clickedView));
    }

    private void onItemClick(View view, View clickedView) {
        if (bean==null){
            return;
        }
        MessageEventListActivity.startForSite(view.getContext(),bean);
    }

    @Override
    protected void onRecycled() {
        super.onRecycled();
    }

    @Override
    protected void onBind(@NonNull VMSSiteMessageBean vmsSiteMessageBean) {
        super.onBind(vmsSiteMessageBean);
        // Stored before the text is set so a tap always refers to the site now shown.
        bean = vmsSiteMessageBean;
        nameText.setText(vmsSiteMessageBean.getSiteName());
        //父设备名-通道号-设备名
        String parentName = vmsSiteMessageBean.getsiteLastMessageParentName();
        // A channel ID of -1 means the alarm has no channel, and only the parent name is shown.
        // Other IDs are zero-based and shown one higher: parent "NVR", channel 0 and device "Cam"
        // give "NVR-" plus the channel alias, then " 1 Cam".
        String deviceNameAndChannel =vmsSiteMessageBean.getSiteLastMessageChannelID()!=-1 ?
                parentName+"-"+IPCApplication.instance.getString(R.string.message_default_channel_alias)+" "+
                        (vmsSiteMessageBean.getSiteLastMessageChannelID()+1)+" "+vmsSiteMessageBean.getSiteLastMessageDeviceName() :parentName;
        String msgType ;
        // If either list is missing, the type text comes from the packed type code alone.
        if (vmsSiteMessageBean.getSiteLastMessageSubTypeList()==null || vmsSiteMessageBean.getSiteLastMessageTargetTypeList()==null){
            msgType =IpcCommonUtils.getMessageTypeText(vmsSiteMessageBean.getMessageType(),vmsSiteMessageBean.getMessageSubType(), lastEventTypeText.getContext(),false);
        }else{
            // Two or more entries across both lists count as a mixed detection: subtypes [3] with
            // targets [5] make 2. The mixed text is built from the target types only, and a total
            // of one or zero falls back to the type code.
            if (vmsSiteMessageBean.getSiteLastMessageSubTypeList().length+vmsSiteMessageBean.getSiteLastMessageTargetTypeList().length>1){
                msgType = IpcCommonUtils.getMixedDetectionText(vmsSiteMessageBean.getSiteLastMessageTargetTypeList(), IPCApplication.instance);
            }else{
                msgType =IpcCommonUtils.getMessageTypeText(vmsSiteMessageBean.getMessageType(),vmsSiteMessageBean.getMessageSubType(), lastEventTypeText.getContext(),false);
            }
        }

        lastEventTypeText.setText(deviceNameAndChannel+"-"+msgType);
        lastEventTimeText.setText(IpcCommonUtils.getRelativeTimeText(vmsSiteMessageBean.getSiteLastMessageCreateTime(),"",lastEventTimeText.getContext()));
    }
}
