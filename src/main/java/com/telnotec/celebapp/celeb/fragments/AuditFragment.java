/*
 * Loads and lists one kind of earnings log. onActivityCreated reads the kind from the arguments,
 * shows the dashboard's progress dialog and asks AuditHelper for the stored celeb's logs. The
 * result arrives later on the main thread as an AuditLogsEvent. The handler ignores events of
 * other kinds, closes the dialog, reads the summary as the matching type and binds the matching
 * adapter, showing the empty text when there are no rows.
 */
package com.telnotec.celebapp.celeb.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.telnotec.celebapp.R;
import com.telnotec.celebapp.celeb.activities.DashboardActivity;
import com.telnotec.celebapp.celeb.adapters.auditAdapters.GiftsAuditRecyclerAdapter;
import com.telnotec.celebapp.celeb.adapters.auditAdapters.MediaAuditRecyclerAdapter;
import com.telnotec.celebapp.celeb.adapters.auditAdapters.MessagesAuditRecyclerAdapter;
import com.telnotec.celebapp.celeb.adapters.auditAdapters.VideoAuditRecyclerAdapter;
import com.telnotec.celebapp.celeb.adapters.auditAdapters.VoiceAuditRecyclerAdapter;
import com.telnotec.celebapp.celeb.apihelpers.AuditHelper;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.GiftsSummary;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.MediaSummary;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.MessagesSummary;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.VideoCallsSummary;
import com.telnotec.celebapp.celeb.apihelpers.dataModels.apiresponse.auditResponses.VoiceCallsSummary;
import com.telnotec.celebapp.celeb.datahelpers.sharedprefs.CelebDAO;
import com.telnotec.celebapp.celeb.events.AuditLogsEvent;
import com.telnotec.celebapp.celeb.events.constants;
import com.telnotec.celebapp.user.fragments.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Earnings detail of one kind (video, voice, messages, gallery or gifts), listed day by day. The
 * kind is the argument under R.string.celeb_auditType: the name of its constants.EventType, which
 * the dashboard's audit tiles carry as their tags.
 */
public class AuditFragment extends BaseFragment {

    /**
     * auditType is set in onActivityCreated and compared against each incoming event, so that
     * events for other kinds are ignored.
     */
    private constants.EventType auditType;

    @Override
    protected int getFragmentLayoutID() {
        return R.layout.celeb_fragment_audit;
    }

    @Override
    protected boolean isSubscribedToEvents() {
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // valueOf throws IllegalArgumentException unless the argument is an exact EventType name.
        // A missing argument gives null, and valueOf then throws NullPointerException.
        auditType = constants.EventType.valueOf(getArguments().getString(getString(R.string.celeb_auditType)));
        ((DashboardActivity) context).processBar("Please wait...", false);
        // An empty JSONObject is passed as the request body. The celeb id comes from the stored
        // details, which must exist by this point.
        AuditHelper.getAuditLogs(context, auditType, new CelebDAO(context).getCelebDetails().getCeleb().getId(), new JSONObject());
    }

    /**
     * The reply's "data" arrives as plain maps and is read again as the summary of this kind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuditLogsReceived(AuditLogsEvent event) {
        // This check comes before the dialog is dismissed, so an event of another kind leaves this
        // screen's dialog showing.
        if (event.getEventType() != auditType)
            return;
        ((DashboardActivity) context).dismissProgressDialog();
        // A failed call and a reply without a summary get the same message. The list then stays
        // empty, and tv_noAuditLogs keeps its layout visibility.
        if (!event.isSuccess() || event.getAuditLogsResponse().getSummary() == null) {
            toastShort("Unable to load the details. Please try again later.!");
            return;
        }
        Gson gson = new Gson();
        // The summary is turned back into a JSON tree and then read as the concrete class, so the
        // server's keys must match that class's field names.
        JsonElement summary = gson.toJsonTree(event.getAuditLogsResponse().getSummary());
        RecyclerView.Adapter adapter;
        switch (auditType) {
            case VOICE_CALL_AUDIT_EVENT:
                adapter = new VoiceAuditRecyclerAdapter(context, gson.fromJson(summary, VoiceCallsSummary.class));
                break;
            case MESSAGES_AUDIT_EVENT:
                adapter = new MessagesAuditRecyclerAdapter(context, gson.fromJson(summary, MessagesSummary.class));
                break;
            case GIFTS_AUDIT_EVENT:
                adapter = new GiftsAuditRecyclerAdapter(context, gson.fromJson(summary, GiftsSummary.class));
                break;
            case GALLERY_AUDIT_EVENT:
                adapter = new MediaAuditRecyclerAdapter(context, gson.fromJson(summary, MediaSummary.class));
                break;
            // VIDEO_CALL_AUDIT_EVENT falls here, and so does any other kind not listed above; all
            // of them are read as video calls.
            default:
                adapter = new VideoAuditRecyclerAdapter(context, gson.fromJson(summary, VideoCallsSummary.class));
        }
        ((RecyclerView) rootView.findViewById(R.id.rv_auditLogs)).setAdapter(adapter);
        // The empty text shows when the adapter has no rows, for example for a summary with no
        // entries.
        rootView.findViewById(R.id.tv_noAuditLogs).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
