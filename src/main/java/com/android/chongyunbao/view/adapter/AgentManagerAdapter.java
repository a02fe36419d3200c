/*
 * Renders one agent's dashboard card from an AgentManagerEntity: avatar, grade badge, name,
 * today's and overall totals, plus a set of tap targets. The host calls setAgent with data and
 * passes in an AgentManagerPresenter, which handles two of the actions. getView inflates the card
 * once and caches its views in an AgentHolder kept as the view's tag. On every call, bind fills in
 * the data and attaches the click listeners again. Each click goes to the presenter, starts an
 * activity with optional "status"/"switch" extras, or shows a short toast.
 */
package com.android.chongyunbao.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.chongyunbao.R;
import com.android.chongyunbao.common.CacheManager;
import com.android.chongyunbao.model.entity.AgentManagerEntity;
import com.android.chongyunbao.model.entity.TodayEntity;
import com.android.chongyunbao.presenter.AgentManagerPresenter;
import com.android.chongyunbao.util.CommonUtils;
import com.android.chongyunbao.util.GlideImageLoader;
import com.android.chongyunbao.view.activity.BuildImgActivity;
import com.android.chongyunbao.view.activity.CashActivity;
import com.android.chongyunbao.view.activity.DataCentreActivity;
import com.android.chongyunbao.view.activity.HailListActivity;
import com.android.chongyunbao.view.activity.ProfitOrderActivity;

public class AgentManagerAdapter extends BaseAdapter{

    /**
     * Used to inflate the layout, read string resources, convert dp to px, start activities and
     * show toasts.
     */
    private Context context;
    /**
     * Stays null until setAgent receives a non-null entity; bind skips every data field while it
     * is null but still attaches the listeners.
     */
    private AgentManagerEntity agent;
    /**
     * Receives showAgentManager with the current agent and askSaveQrCode; both calls come from
     * bind's click handlers.
     */
    private AgentManagerPresenter listener;
    public AgentManagerAdapter(Context context,AgentManagerPresenter listener){
        this.context=context;
        this.listener=listener;
    }

    /**
     * The field is cleared first, but a refresh is requested only for non-null input. A null
     * argument therefore empties the field while the views already shown keep their old text until
     * the next getView.
     */
    public void setAgent(AgentManagerEntity agent){
        this.agent=null;
        if (agent!=null){
            this.agent=agent;
            notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // A single card is always listed, so getView runs before any data arrives; in that case
        // bind leaves the data views at their layout defaults.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // There is no backing item to look up; the card exists only at position 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AgentHolder holder;
        // New views get their lookups cached in a holder stored as the tag, and recycled views
        // read it back, so findViewById runs once per inflation.
        if(convertView==null){
            holder=new AgentHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_agent,null);
            holder.avatar=convertView.findViewById(R.id.img);
            holder.roleImage=convertView.findViewById(R.id.img_role);
            holder.nameText=convertView.findViewById(R.id.tv_name);
            holder.zxImage=convertView.findViewById(R.id.img_zx);
            holder.leftText=convertView.findViewById(R.id.tv_left);
            holder.rightText=convertView.findViewById(R.id.tv_right);
            holder.nextLayout=convertView.findViewById(R.id.layout_next);
            holder.profitNextText=convertView.findViewById(R.id.profit_next);
            holder.volumeNextText=convertView.findViewById(R.id.volume_next);
            holder.customerText=convertView.findViewById(R.id.agent_customer);
            holder.orderText=convertView.findViewById(R.id.agent_order);
            holder.reflectText=convertView.findViewById(R.id.agent_reflect);
            holder.bagText=convertView.findViewById(R.id.agent_bag);
            holder.downText=convertView.findViewById(R.id.agent_down);
            holder.areaText=convertView.findViewById(R.id.agent_area);
            holder.shopLayout=convertView.findViewById(R.id.layout_shop);
            holder.managerLayout=convertView.findViewById(R.id.layout_manager);
            holder.shopCountText=convertView.findViewById(R.id.tv_count_shop);
            holder.managerCountText=convertView.findViewById(R.id.tv_count_manager);
            holder.leftLayout=convertView.findViewById(R.id.layout_left);
            holder.rightLayout=convertView.findViewById(R.id.layout_right);
            // role badge keeps a 180:66 aspect ratio
            int imgWidth= CommonUtils.dpToPx(75,context);
            // The height is computed in float and then truncated. For example, with imgWidth = 150
            // px, 66*150/180 = 55.0, giving 55 px. The margins are 12 dp on the left and 3 dp on
            // top.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(imgWidth,(int)(66.0F*imgWidth/180.0F));
            lp.leftMargin=CommonUtils.dpToPx(12,context);
            lp.topMargin=CommonUtils.dpToPx(3,context);
            // These params are applied only when the view is inflated; a recycled view keeps them.
            holder.roleImage.setLayoutParams(lp);
            convertView.setTag(holder);
        }else{
            holder=(AgentHolder)convertView.getTag();
        }
        // Runs for new and recycled views alike, so both the data and the listeners reflect the
        // current agent.
        bind(holder);
        return convertView;
    }

    /**
     * Data fields are filled only when agent is set, but every listener is replaced with a fresh
     * instance on each call. The handlers read the agent field when clicked, not when bound, so
     * showAgentManager and the customer title get whatever setAgent stored last.
     */
    private void bind(AgentHolder holder){
        if(agent!=null){
            GlideImageLoader.loadImage(holder.avatar,ImageView.ScaleType.CENTER_CROP,agent.getAvatar(),R.drawable.default_mine);
            // The grade strings "1" to "4" each select their own badge drawable. Because the
            // literal comes first in equals, a null grade falls through to the else branch safely.
            if("1".equals(agent.getGrade())){
                holder.roleImage.setVisibility(View.VISIBLE);
                holder.roleImage.setImageResource(R.drawable.vip);
            }else if("2".equals(agent.getGrade())){
                holder.roleImage.setVisibility(View.VISIBLE);
                holder.roleImage.setImageResource(R.drawable.dz);
            }else if("3".equals(agent.getGrade())){
                holder.roleImage.setVisibility(View.VISIBLE);
                holder.roleImage.setImageResource(R.drawable.qzd);
            }else if("4".equals(agent.getGrade())){
                holder.roleImage.setVisibility(View.VISIBLE);
                holder.roleImage.setImageResource(R.drawable.zd);
            }else{
                // Any other grade hides the badge and clears its image, so a reused view cannot
                // show a leftover badge.
                holder.roleImage.setVisibility(View.GONE);
                holder.roleImage.setImageResource(0);
            }
            holder.nameText.setText(agent.getName());
            TodayEntity today=agent.getToday();
            // The today figures map team to profitNextText and income to volumeNextText, both
            // formatted with rmb_yuan. When today is null, these two texts are left as they were.
            if(today!=null){
                holder.profitNextText.setText(String.format(context.getResources().getString(R.string.rmb_yuan),today.getTeam()));
                holder.volumeNextText.setText(String.format(context.getResources().getString(R.string.rmb_yuan),today.getIncome()));
            }
            TodayEntity all=agent.getAll();
            // The overall figures are mapped the other way round from today's: income goes to the
            // shop count and team goes to the manager count.
            if(all!=null){
                holder.shopCountText.setText(String.format(context.getResources().getString(R.string.rmb_yuan),all.getIncome()));
                holder.managerCountText.setText(String.format(context.getResources().getString(R.string.rmb_yuan),all.getTeam()));
            }
        }
        holder.leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.showAgentManager(agent);
            }
        });

        holder.nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, DataCentreActivity.class));
            }
        });

        // ProfitOrderActivity is opened with "status" set to "today" here or "all" in the
        // left/right layouts. The manager and right layouts also add "switch"="right". orderText
        // opens the activity with no extras at all.
        holder.shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ProfitOrderActivity.class);
                intent.putExtra("status","today");
                context.startActivity(intent);
            }
        });
        holder.managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ProfitOrderActivity.class);
                intent.putExtra("status","today");
                intent.putExtra("switch","right");
                context.startActivity(intent);
            }
        });
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ProfitOrderActivity.class);
                intent.putExtra("status","all");
                context.startActivity(intent);
            }
        });
        holder.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ProfitOrderActivity.class);
                intent.putExtra("status","all");
                intent.putExtra("switch","right");
                context.startActivity(intent);
            }
        });
        holder.reflectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, CashActivity.class));
            }
        });
        holder.customerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, HailListActivity.class);
                if(agent!=null){
                    intent.putExtra("title",agent.getName());
                }
                // The title extra is added only when an agent is loaded, while the uid is read
                // from CacheManager on every click.
                intent.putExtra("uid",CacheManager.getInstance().getUid(context));
                context.startActivity(intent);
            }
        });
        holder.orderText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ProfitOrderActivity.class));
            }
        });

        // The bag, down and area entries all show the same short toast and start nothing.
        holder.bagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"暂未开放",Toast.LENGTH_SHORT).show();
            }
        });
        holder.downText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"暂未开放",Toast.LENGTH_SHORT).show();
            }
        });
        holder.areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context,"暂未开放",Toast.LENGTH_SHORT).show();
            }
        });

        holder.zxImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context,BuildImgActivity.class));
            }
        });

        holder.rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving the QR code is left entirely to the presenter.
                listener.askSaveQrCode();
            }
        });
    }

    /**
     * Holds the view lookups for one inflated card; it is stored as that view's tag and reused
     * whenever the view is recycled.
     */
    class AgentHolder{
        ImageView avatar;
        TextView nameText;
        ImageView zxImage;
        TextView leftText;
        TextView rightText;
        LinearLayout nextLayout;
        TextView profitNextText;
        TextView volumeNextText;
        TextView customerText;
        TextView orderText;
        TextView reflectText;
        TextView bagText;
        TextView downText;
        TextView areaText;
        LinearLayout shopLayout;
        LinearLayout managerLayout;
        TextView shopCountText;
        TextView managerCountText;
        ImageView roleImage;
        LinearLayout leftLayout;
        LinearLayout rightLayout;
    }
}
