/*
 * Fills a scrollable table whose top-left cell holds a fixed title, whose first column lists
 * firms, whose first row holds clickable menu headers and whose other cells show order values.
 * getItemViewType maps each (row, column) to one of four cell kinds, onCreateViewHolder inflates
 * one layout per kind, and onBindViewHolder routes to a set method. Each set method reads
 * firmInfos, panelMenus or orders with row and column shifted down by one. Header and data cells
 * take their width from the same menu-text length rule, so a column keeps one width. A header
 * click cycles that menu's type, sets every other menu to type 2 and redraws the icons.
 */
package com.dalvevel.ghzt.adapter.panel;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.dalvevel.ghzt.utils.UIUtils;
import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class StrategyNameAdapter extends PanelAdapter {

    /**
     * View-type codes returned by getItemViewType; this adapter only relies on them being
     * distinct.
     */
    private static final int TITLE_TYPE = 3;
    private static final int FIRM_TYPE = 0;
    private static final int ORDER_TYPE = 2;
    private static final int MENU_TYPE = 1;


    /**
     * One entry per firm row; row r (r greater than 0) reads entry r - 1.
     */
    private List<FirmInfo> firmInfos = new ArrayList<>();
    /**
     * One entry per header column; its type picks the header icon, and its text sets the column
     * width and the data text color.
     */
    private List<PanelMenu> panelMenus = new ArrayList<>();
    /**
     * Expected shape: one inner list per firm, each with one entry per menu column, read as
     * orders.get(row - 1).get(column - 1).
     */
    private List<List<OrderInfo>> orders = new ArrayList<>();
    private List<View> list=new ArrayList<>();//存储menu
    private boolean ref=true;//判断是否要刷新



    @Override
    public int getItemViewType(int row, int column) {
        // The title wins at (0,0); otherwise column 0 is a firm cell, row 0 is a menu cell and
        // every other cell is an order cell. Example: (0,3) gives MENU_TYPE and (2,0) gives
        // FIRM_TYPE.
        return column == 0 && row == 0 ? TITLE_TYPE : column == 0 ? FIRM_TYPE : row == 0 ? MENU_TYPE : ORDER_TYPE;
    }

    @Override
    public int getRowCount() {
        // One extra row for the header row 0.
        return firmInfos.size() + 1;
    }

    @Override
    public int getColumnCount() {
        return panelMenus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder built for that same type.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case TITLE_TYPE:
                setTitleView((TitleViewHolder) holder);
                break;
            case FIRM_TYPE:
                setFirmView(row, (FirmViewHolder) holder);
                break;
            case ORDER_TYPE:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
            case MENU_TYPE:
                ref = true;
                setMenuView(column, (MenuViewHolder) holder);
                break;
            // getItemViewType returns only the four codes above, so this branch is a fallback that
            // treats the cell as an order cell.
            default:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TITLE_TYPE:
                holder = new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
                break;
            case FIRM_TYPE:
                holder = new FirmViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_firm, parent, false));
                break;
            case ORDER_TYPE:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            case MENU_TYPE:
                holder = new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
                break;
            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
        }
        return holder;
    }

    private void setMenuView(final int pos, final MenuViewHolder viewHolder) {
        // Menu column c uses panelMenus entry c - 1 because column 0 is the firm column.
        final PanelMenu panelMenu = panelMenus.get(pos - 1);
        if (panelMenu != null && pos > 0) {
            // The list holds the icon of every menu holder bound so far, each only once.
            if (!list.contains(viewHolder.menuIcon)) {
                list.add(viewHolder.menuIcon);
            }
            // Types 0, 1 and 2 each pick one icon; any other type leaves the icon the recycled
            // holder showed last.
            if (panelMenu.getType() == 0) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xxia);
            } else if (panelMenu.getType() == 1) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xshang);
            }  else if (panelMenu.getType() == 2) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xsjiao);
            }
            viewHolder.menuText.setText(panelMenu.getMenuText());
            // ref starts true and the click handler sets it to false for its own rebind;
            // onBindViewHolder sets it back to true, so menu widths are reapplied on every bind.
            if (ref) {
                // Width rule shared with setOrderView: up to 4 characters gives 56dp, 5 to 8 gives
                // 105dp, and longer text falls back to 56dp. The height is a fixed 70 pixels, not
                // dp. Example: a 5-character header gets 105dp, and a 3-character one such as ROE
                // gets 56dp.
                if (viewHolder.menuText.getText().toString().length()<=4){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( UIUtils.dip2px(56),70);
                    viewHolder.itemView.setLayoutParams(lp);
                }else if (viewHolder.menuText.getText().toString().length()>4&&viewHolder.menuText.getText().toString().length()<=8){
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(105),70);
                    viewHolder.itemView.setLayoutParams(lp);
                }else {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(56),70);
                    viewHolder.itemView.setLayoutParams(lp);
                }
            }
            final int p = pos;
            // The listener is replaced on each bind, so it acts on the menu and holder from the
            // latest bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resetting every recorded icon first means only the clicked header can show a
                    // different icon after the rebind below.
                    for (int i=0;i<list.size();i++){
                        ((ImageView) list.get(i)).setImageResource(R.mipmap.xsjiao);
                    }
                    // Every other menu is forced to type 2, so later binds of those columns show
                    // the same icon as the reset above.
                    for (int i=0;i<panelMenus.size();i++){
                        if (i!=p-1){
                            panelMenus.get(i).setType(2);
                        }
                    }
                    // Cycles the clicked menu from 0 to 1, 1 to 2 and 2 to 0. Example: a menu at
                    // type 2 becomes 0 and is redrawn with the xxia icon.
                    if (panelMenu.getType() == 0) {
                        panelMenu.setType(1);
                    } else if (panelMenu.getType() == 1) {
                        panelMenu.setType(2);
                    } else if (panelMenu.getType()==2){
                        panelMenu.setType(0);
                    }

                    // Only the clicked holder is rebound, and with ref false it keeps its current
                    // layout size.
                    ref=false;
                    setMenuView(p,viewHolder);
                }
            });
        }
    }

    private void setFirmView(final int pos, FirmViewHolder viewHolder) {
        // Firm row r reads entry r - 1, and its name and number go to two separate text views.
        FirmInfo firmInfo = firmInfos.get(pos - 1);
        if (firmInfo != null && pos > 0) {
            viewHolder.firmText.setText(firmInfo.getFirmName());
            viewHolder.firmNumber.setText(firmInfo.getFirmNumber());
        }
    }

    private void setOrderView(int row, int column, OrderViewHolder viewHolder) {
        // Row and column both shift by one to skip the header row and the firm column. A null
        // entry leaves the cell as it was last bound.
        OrderInfo orderInfo = orders.get(row - 1).get(column - 1);
        if (orderInfo != null) {
            // Columns whose menu text is one of the listed names get text color #ff3d3d, and any
            // other column gets #333333. Because holders are recycled, every branch sets a color
            // so an old color never carries over.
            if (panelMenus.get(column-1).getMenuText().equals("最新")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if (panelMenus.get(column-1).getMenuText().equals("涨幅")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("净流入金额")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("净利增长率")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("净利复合增长率")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("近年平均股息率")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("ROE")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("单次增持金额")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("融资买入额")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else if(panelMenus.get(column-1).getMenuText().equals("总市值")){
                viewHolder.orderText.setTextColor(Color.parseColor( "#ff3d3d"));
            }else {
                viewHolder.orderText.setTextColor(Color.parseColor( "#333333"));
            }
            // Uses the same length rule as the header cells so values line up under their header,
            // but with a fixed height of 100 pixels.
            if (panelMenus.get(column-1).getMenuText().length()<=4){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( UIUtils.dip2px(56),100);
                viewHolder.itemView.setLayoutParams(lp);
            }else if (panelMenus.get(column-1).getMenuText().length()>4&&panelMenus.get(column-1).getMenuText().length()<=8){
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( UIUtils.dip2px(105),100);
                viewHolder.itemView.setLayoutParams(lp);
            }else {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( UIUtils.dip2px(56),100);
                viewHolder.itemView.setLayoutParams(lp);
            }
            viewHolder.orderText.setText(orderInfo.getContent());
        }
    }

    private void setTitleView(TitleViewHolder viewHolder) {
        // The corner cell always shows the same fixed text.
        viewHolder.title.setText("企业名称");
    }

    /**
     * These setters keep the caller's list itself, so later changes to that list show up on the
     * next bind.
     */
    public void setFirmInfos(List<FirmInfo> firmInfos) {
        this.firmInfos = firmInfos;
    }

    public void setPanelMenus(List<PanelMenu> panelMenus) {
        this.panelMenus = panelMenus;
    }

    public void setOrders(List<List<OrderInfo>> orders) {
        this.orders = orders;
    }

    private static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;

        public TitleViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    private static class OrderViewHolder extends RecyclerView.ViewHolder {

        public TextView orderText;
        /**
         * Holds the same view passed to the super constructor; setOrderView sets its layout
         * params.
         */
        public View itemView;

        public OrderViewHolder(View view) {
            super(view);
            itemView=view;
            orderText = (TextView) view.findViewById(R.id.tv_item_order_text);
        }
    }




    private static class FirmViewHolder extends RecyclerView.ViewHolder {

        public TextView firmText;
        public TextView firmNumber;

        public FirmViewHolder(View view) {
            super(view);
            firmText = (TextView) view.findViewById(R.id.tv_item_firm_text);
            firmNumber = (TextView) view.findViewById(R.id.tv_item_firm_number);
        }
    }

    private static class MenuViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view passed to the super constructor; setMenuView sets its layout params
         * and click listener.
         */
        public View itemView;
        public TextView menuText;
        public ImageView menuIcon;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView=itemView;
            menuText = (TextView) itemView.findViewById(R.id.tv_item_menu_text);
            menuIcon = (ImageView) itemView.findViewById(R.id.iv_item_menu_icon);
        }
    }



}
