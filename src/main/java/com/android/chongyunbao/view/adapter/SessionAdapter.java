/*
 * Shows a list of chat sessions, each wrapped in a swipeable SlideView whose delete menu asks for
 * confirmation and then hands the session's contact id to the SessionPresenter. The adapter does
 * not drop the row itself. The list changes only through setSessions, which replaces everything
 * and marks the data loaded, or removeSession, which drops one entry by contact id. Before
 * setSessions there are no rows, and a load with nothing in it shows a single placeholder row
 * built from the same message layout.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.chongyunbao.R;
import com.android.chongyunbao.presenter.SessionPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.view.constom.AlertDialog;
import com.android.chongyunbao.view.constom.SlideView;
import com.qiyukf.unicorn.api.pop.Session;

import java.util.ArrayList;
import java.util.List;

public class SessionAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    private List<Session> sessions;
    /**
     * Receives delete requests confirmed in a row's dialog.
     */
    private SessionPresenter deleter;
    private boolean hasData;

    public SessionAdapter(Context context, SessionPresenter deleter) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);
        this.sessions = new ArrayList<Session>();

        this.deleter = deleter;
    }

    public void setSessions(List<Session> _sessions) {
        // Set once and never reset: zero rows before the first load, one placeholder row when a
        // load brings no sessions.
        hasData = true;

        sessions.clear();
        if (_sessions != null && _sessions.size() > 0) {
            sessions.addAll(_sessions);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first session whose contact id matches, then refreshes; with no match the
     * list and display stay unchanged.
     */
    public void removeSession(String _sessionId) {
        for (Session session : sessions) {
            if (_sessionId.equals(session.getContactId())) {
                // Returning right after the removal ends the for-each loop before its iterator
                // advances again, so the list is not iterated after being modified.
                sessions.remove(session);
                notifyDataSetChanged();
                return;
            }
        }
    }

    // once loaded, an empty list still shows one placeholder row
    @Override
    public int getCount() {
        return hasData ? (sessions.size() == 0 ? 1 : sessions.size()) : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Separate pools keep plain placeholder views from reaching the content branch, which
        // casts convertView to SlideView and reads a SessionHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used only when loaded and empty; every other case is a session row.
        return hasData ? (sessions.size() == 0 ? 0 : 1) : 1;
    }

    @Override
    public Object getItem(int position) {
        return getSession(position);
    }

    public Session getSession(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_list_msg, null);
                // The placeholder takes the parent's width and wraps its height; it is not wrapped
                // in a SlideView and gets no text here.
                convertView.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth(), AbsListView.LayoutParams.WRAP_CONTENT));
            }

        } else {
            final SessionHolder holder;

            if (convertView == null) {

                View view = inflater.inflate(R.layout.view_list_msg, null);

                holder = new SessionHolder();

                holder.content = view.findViewById(R.id.tv_content);
                holder.time = view.findViewById(R.id.tv_time);

                // The message view goes inside a new SlideView that becomes the row. The holder is
                // tagged on the SlideView because that is the view handed back for recycling.
                SlideView slideView = new SlideView(context);
                slideView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                slideView.setContentView(view);
                slideView.setTag(holder);

                convertView = slideView;

            } else {

                holder = (SessionHolder) convertView.getTag();
            }

            // Captured as final so the menu listener, replaced on every bind, deletes the session
            // now shown in this row.
            final Session session = sessions.get(position);

            holder.content.setText(session.getContent());
            // The session time is passed through formatMillisToDateTime for display.
            holder.time.setText(CommonUtils.formatMillisToDateTime(session.getTime()));

            ((SlideView) convertView).setButtonVisibility(true, false, new SlideView.OnMenuClickListener() {

                @Override
                public void onEditClick() {

                }

                @Override
                public void onDeleteClick() {

                    // Delete happens only after confirmation: cancel just dismisses, while delete
                    // dismisses and then calls the presenter.
                    AlertDialog alert = new AlertDialog(context);
                    alert.setLeftButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }

                    });
                    alert.setRightButton(R.string.delete, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();

                            // The contact id sent here is the same key removeSession matches on.
                            deleter.deleteSession(session.getContactId());
                        }

                    });
                    alert.setMessage(R.string.or_delete);
                    alert.show();
                }
            });
        }

        return convertView;
    }

    class SessionHolder {
        TextView content;
        TextView time;
    }

}
