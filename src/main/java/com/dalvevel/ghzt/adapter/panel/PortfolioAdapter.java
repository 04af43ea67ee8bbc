/*
 * Builds a scrollable panel that lays firms against header columns. Row 0 is the header row,
 * column 0 holds each firm's name and number, and every other cell shows one OrderInfo from the
 * grid. getItemViewType sorts each position into one of four cell kinds, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the holder to one setter per kind.
 * Header and order cells take their width from the length of the column's header label. Clicking a
 * header cycles that header's type and moves every other header to type 2.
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

public class PortfolioAdapter extends PanelAdapter {

    /**
     * View-type ids returned by getItemViewType and switched on by both onCreateViewHolder and
     * onBindViewHolder, so the four values must stay distinct.
     */
    private static final int TITLE_TYPE = 3;
    private static final int FIRM_TYPE = 0;

    private static final int MENU_TYPE = 1;
    private static final int ORDER_TYPE = 2;

    private List<FirmInfo> firmInfos = new ArrayList<>();
    private List<PanelMenu> panelMenus = new ArrayList<>();
    private List<List<OrderInfo>> orders = new ArrayList<>();
    /**
     * Header icon views collected while binding. A header click sets every one of them to the
     * xsjiao image before the clicked cell is rebound.
     */
    private List<View> list = new ArrayList<>();

    /**
     * While true, binding a header cell also sets its width from the label. A header click sets it
     * to false, so that cell's rebind keeps its current layout params, then sets it back to true.
     */
    private boolean ref = true;

    @Override
    public int getItemViewType(int row, int column) {
        // The corner test must run first. Without it, (0,0) would match the column-0 branch and be
        // treated as a firm cell.
        if (column == 0 && row == 0) {
            return TITLE_TYPE;
        } else if (column == 0) {
            return FIRM_TYPE;
        } else if (row == 0) {
            return MENU_TYPE;
        } else {
            return ORDER_TYPE;
        }
    }

    @Override
    public int getRowCount() {
        // The extra row is the header, so firm i sits on row i + 1.
        return firmInfos.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Header column c (c of 1 or more) reads panelMenus.get(c - 1), and so do the order cells
        // below it.
        return panelMenus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        // The type is recomputed from the position, so each cast below matches the holder that
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case TITLE_TYPE:
                setTitleView((TitleViewHolder) holder);
                break;
            case FIRM_TYPE:
                setFirmView(row, (FirmViewHolder) holder);
                break;
            case MENU_TYPE:
                setMenuView(column, (MenuViewHolder) holder);
                break;
            case ORDER_TYPE:
                setOrderView(row, column, (OrderViewHolder) holder);
                break;
            // getItemViewType returns only the four types above, so the shown code never reaches
            // this branch.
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
            case MENU_TYPE:
                holder = new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false));
                break;
            case ORDER_TYPE:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
            default:
                holder = new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false));
                break;
        }
        return holder;
    }


    private void setMenuView(final int pos, final MenuViewHolder viewHolder) {

        // Column c maps to menu c - 1. For example, column 3 reads panelMenus.get(2).
        final PanelMenu panelMenu = panelMenus.get(pos-1);
        if (panelMenu != null&&pos>0) {
            // The list holds the icon of every header cell bound so far, each once.
            if (!list.contains(viewHolder.menuIcon)) {
                list.add(viewHolder.menuIcon);
            }
            // The type picks the icon: 0 shows xxia, 1 shows xshang and 2 shows xsjiao. Any other
            // value leaves whatever icon the recycled view already had.
            if (panelMenu.getType() == 0) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xxia);
            } else if (panelMenu.getType() == 1) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xshang);
            } else if (panelMenu.getType() == 2) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xsjiao);
            }
            viewHolder.menuText.setText(panelMenu.getMenuText());
            if (ref) {
                // Width steps by label length while height stays at 120. Up to 4 characters gives
                // dip2px(56), 5 to 8 gives dip2px(105), and anything longer falls back to
                // dip2px(56). For example, a 6-character label gets dip2px(105).
                if (viewHolder.menuText.getText().toString().length() <= 4) {
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(56),
                            120);
                    viewHolder.itemView.setLayoutParams(lp);
                } else if (viewHolder.menuText.getText().toString().length() > 4 && viewHolder.menuText.getText().toString().length() <= 8) {
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(105),
                            120);
                    viewHolder.itemView.setLayoutParams(lp);
                } else {
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(56),
                            120);
                    viewHolder.itemView.setLayoutParams(lp);
                }
            }
            // The listener captures pos, this holder and this menu. A later rebind of the holder
            // replaces it with a listener for the holder's new position.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset every tracked header icon first, so after the rebind below only the
                    // clicked header can show a different icon.
                    for (int i = 0; i < list.size(); i++) {
                        ((ImageView) list.get(i)).setImageResource(R.mipmap.xsjiao);
                    }
                    // Every other menu goes to type 2, so a later rebind of its cell also shows
                    // xsjiao. Clicking one of those headers next moves it to 0.
                    for (int i = 0; i < panelMenus.size(); i++) {
                        if (i != pos - 1) {
                            panelMenus.get(i).setType(2);
                        }
                    }
                    // Cycles 0 to 1, 1 to 2 and 2 to 0. For example, a header at 2 becomes 0 and
                    // is redrawn with xxia.
                    if (panelMenu.getType() == 0) {
                        panelMenu.setType(1);
                    } else if (panelMenu.getType() == 1) {
                        panelMenu.setType(2);
                    } else if (panelMenu.getType() == 2) {
                        panelMenu.setType(0);
                    }
                    ref = false;
                    // Redraws only this header cell. Nothing in this adapter notifies the panel,
                    // so other cells change only when they are bound again.
                    setMenuView(pos, viewHolder);
                    ref = true;


                }
            });
        }
    }

    private void setFirmView(int pos, FirmViewHolder viewHolder) {
        // Row r shows firmInfos.get(r - 1). For example, row 1 is the first firm.
        FirmInfo firmInfo = firmInfos.get(pos - 1);
        if (firmInfo != null&&pos>0) {
            viewHolder.firmText.setText(firmInfo.getFirmName());
            viewHolder.firmNumber.setText(firmInfo.getFirmNumber());
        }
    }

    private void setOrderView(int row, int column, OrderViewHolder viewHolder) {
        // orders is row-major: orders.get(r - 1) is the firm's row and .get(c - 1) is its value
        // under header c. Each inner list therefore needs an entry for every order column shown.
        OrderInfo orderInfo = orders.get(row - 1).get(column - 1);
        if (orderInfo != null) {

           // The text colour comes from the column's header label. The two labels matched here get
           // #ff3d3d and every other label gets #333333.
           if(panelMenus.get(column - 1).getMenuText().equals("最新")){
               viewHolder.orderText.setTextColor(Color.parseColor("#ff3d3d"));
          }else
            if (panelMenus.get(column - 1).getMenuText().equals("涨幅")) {
                viewHolder.orderText.setTextColor(Color.parseColor("#ff3d3d"));
            } else {
                viewHolder.orderText.setTextColor(Color.parseColor("#333333"));
            }
            // Uses the same width steps as the header cells, with a fixed height of 150. Each
            // order cell therefore gets the same width as its header.
            if (panelMenus.get(column - 1).getMenuText().length() <= 4) {
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(56),
                        150);
                viewHolder.itemView.setLayoutParams(lp);
            } else if (panelMenus.get(column - 1).getMenuText().length() > 4 && panelMenus.get(column - 1).getMenuText().length() <= 8) {
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(105),
                        150);
                viewHolder.itemView.setLayoutParams(lp);
            } else {
                ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(UIUtils.dip2px(56),
                        150);
                viewHolder.itemView.setLayoutParams(lp);
            }
            viewHolder.orderText.setText(orderInfo.getContent());
        }
    }

    private void setTitleView(TitleViewHolder viewHolder) {
        // The corner cell always shows this fixed label, whatever the lists hold.
        viewHolder.title.setText("企业名称");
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
         * Held so setOrderView can replace the cell's layout params. It is the same view passed to
         * super.
         */
        public View itemView;

        public OrderViewHolder(View view) {
            super(view);
            itemView = view;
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
        public ImageView menuIcon;
        public TextView menuText;
        /**
         * Held so setMenuView can resize the cell and attach the click listener.
         */
        public View itemView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            menuText = (TextView) itemView.findViewById(R.id.tv_item_menu_text);
            menuIcon = (ImageView) itemView.findViewById(R.id.iv_item_menu_icon);
        }
    }


    /**
     * Keeps the caller's list as given, so getRowCount follows any later change to it.
     */
    public void setFirmInfos(List<FirmInfo> firmInfos) {
        this.firmInfos = firmInfos;
    }

    /**
     * Keeps the caller's list as given. Header clicks change the type of its elements in place.
     */
    public void setPanelMenus(List<PanelMenu> panelMenus) {
        this.panelMenus = panelMenus;
    }

    /**
     * Keeps the caller's list as given. It is indexed by row - 1 and then column - 1.
     */
    public void setOrders(List<List<OrderInfo>> orders) {
        this.orders = orders;
    }
}
