/*
 * Turns the "gift" argument back into a Gift with Gson, fills the dialog's image and labels from
 * it, and wires two buttons. Send reads the message when tapped and passes it with the same Gift
 * object to the host activity. Cancel only dismisses.
 */
package com.telnotec.celebapp.user.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotec.celebapp.R;
import com.telnotec.celebapp.user.activities.BaseActivity;
import com.telnotec.celebapp.user.activities.CelebProfileActivity;
import com.telnotec.celebapp.user.apihelpers.dataModels.apiresponse.Gift;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

/**
 * Shows one special gift (argument "gift", Gift JSON) with a message box. Send hands both to the
 * host CelebProfileActivity, which closes this dialog.
 */
public class SendGiftFragment extends DialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the dialog adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_send_gift, container, false);
        // Requires a "gift" JSON string in the arguments. It is parsed once per view creation, and
        // the final local is shared by both listeners below.
        final Gift gift = new Gson().fromJson(getArguments().getString("gift"), Gift.class);

        BaseActivity.setImage(gift.getFile(), (SimpleDraweeView) view.findViewById(R.id.img_sendGiftImage), 150);
        ((TextView) view.findViewById(R.id.tv_sendGiftName)).setText(gift.getGiftName());
        ((TextView) view.findViewById(R.id.tv_sendGiftSubName)).setText(gift.getGiftSubName());
        ((TextView) view.findViewById(R.id.tv_sendGiftValue)).setText(gift.getGiftValue() + " Credits");
        final EditText et_giftMessage = view.findViewById(R.id.et_giftMessage);

        // The message is read at tap time, not at creation, and trimmed, so an all-space entry
        // arrives as "". The cast requires the dialog to be hosted by CelebProfileActivity.
        view.findViewById(R.id.btn_sendGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CelebProfileActivity) getActivity()).validateAndSendGift(gift, et_giftMessage.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btn_cancelGift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent on cancel; the typed message is dropped with the dialog.
                dismiss();
            }
        });
        return view;
    }
}
