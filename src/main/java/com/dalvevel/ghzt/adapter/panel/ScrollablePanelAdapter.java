/*
 * Fills the same row-and-column grid for a scrollable panel. Row 0 holds header cells built from
 * panelMenus, column 0 holds firm name and number, and the other cells show an OrderInfo taken
 * from the row-major orders list. getItemViewType classifies each position, onCreateViewHolder
 * inflates one of four layouts and onBindViewHolder fills it in. The corner cell is inflated but
 * never bound, header and order cells keep the size they were inflated with, and order text colour
 * is chosen by column number. A header click cycles that header's type, forces every other header
 * to type 2, and redraws only the clicked cell.
 */
package com.dalvevel.ghzt.adapter.panel;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevel.ghzt.R;
import com.dalvevel.ghzt.bean.FirmInfo;
import com.dalvevel.ghzt.bean.OrderInfo;
import com.dalvevel.ghzt.bean.PanelMenu;
import com.kelin.scrollablepanel.library.PanelAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScrollablePanelAdapter extends PanelAdapter {

    private static final int TITLE_TYPE = 3;
    private static final int FIRM_TYPE = 0;

    private static final int MENU_TYPE = 1;
    private static final int ORDER_TYPE = 2;

    private List<FirmInfo> firmInfos = new ArrayList<>();
    private List<PanelMenu> panelMenus = new ArrayList<>();
    private List<List<OrderInfo>> orders = new ArrayList<>();
    /**
     * Icons of the header cells bound so far. Each header click sets all of them to xsjiao before
     * the clicked one is redrawn.
     */
    private List<View> list = new ArrayList<>();


    @Override
    public int getItemViewType(int row, int column) {
        // The corner test comes first, so (0,0) is not taken for a firm cell or a header cell.
        if (column == 0&&row==0) {
            return TITLE_TYPE;
        } else if( column == 0){
            return FIRM_TYPE;
        } else if (row == 0) {
            return MENU_TYPE;
        } else{
            return ORDER_TYPE;
        }
    }

    @Override
    public int getRowCount() {
        // The extra row is the header, so firm i is shown on row i + 1.
        return firmInfos.size() + 1;
    }

    @Override
    public int getColumnCount() {
        // Header column c reads panelMenus.get(c - 1).
        return panelMenus.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int row, int column) {
        int viewType = getItemViewType(row, column);
        switch (viewType) {
            case TITLE_TYPE:
                // The corner cell keeps whatever its inflated layout shows, because no text is set
                // here.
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
            // getItemViewType yields only the four types above, so the shown code never reaches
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


    /**
     * pos is the header column, 1 or more. The list holds the icon of every header cell bound so
     * far, each once.
     */
    private void setMenuView(final int pos, final MenuViewHolder viewHolder) {

        // For example, pos 2 reads panelMenus.get(1).
        final PanelMenu panelMenu = panelMenus.get(pos-1);
        if (panelMenu != null&&pos>0) {
            if (!list.contains(viewHolder.menuIcon)) {
                list.add(viewHolder.menuIcon);
            }
            // 0 shows xxia, 1 shows xshang and 2 shows xsjiao. Any other type leaves the icon the
            // recycled view already had.
            if (panelMenu.getType() == 0) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xxia);
            } else if (panelMenu.getType() == 1) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xshang);
            } else if (panelMenu.getType() == 2) {
                viewHolder.menuIcon.setImageResource(R.mipmap.xsjiao);
            }
            // No width is set here, so the cell keeps the layout params it was inflated with.
            viewHolder.menuText.setText(panelMenu.getMenuText());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reset all tracked icons so that, after the rebind below, only the clicked
                    // header can differ from xsjiao.
                    for (int i = 0; i < list.size(); i++) {
                        ((ImageView) list.get(i)).setImageResource(R.mipmap.xsjiao);
                    }
                    // The other headers drop to type 2, so a header clicked after another one
                    // always moves to type 0 first.
                    for (int i = 0; i < panelMenus.size(); i++) {
                        if (i != pos - 1) {
                            panelMenus.get(i).setType(2);
                        }
                    }
                    // Cycles 0 to 1, 1 to 2 and 2 to 0. For example, a header at 1 becomes 2 and
                    // is redrawn with xsjiao.
                    if (panelMenu.getType() == 0) {
                        panelMenu.setType(1);
                    } else if (panelMenu.getType() == 1) {
                        panelMenu.setType(2);
                    } else if (panelMenu.getType() == 2) {
                        panelMenu.setType(0);
                    }
                    // Rebinds only this holder, which updates its icon and attaches a fresh
                    // listener for the same pos and menu.
                    ScrollablePanelAdapter.this.setMenuView(pos, viewHolder);
                }
            });
        }
    }

    private void setFirmView(int pos, FirmViewHolder viewHolder) {
        // Row r shows firmInfos.get(r - 1), so row 1 is the first firm.
        FirmInfo firmInfo = firmInfos.get(pos - 1);
        if (firmInfo != null&&pos>0) {
            viewHolder.firmText.setText(firmInfo.getFirmName());
            viewHolder.firmNumber.setText(firmInfo.getFirmNumber());
        }
    }

    private void setOrderView(int row, int column, OrderViewHolder viewHolder) {
        // Row r and column c map to orders.get(r - 1).get(c - 1), so each inner list needs an
        // entry for every order column.
        OrderInfo orderInfo = orders.get(row - 1).get(column - 1);
        if (orderInfo != null) {
            // The colour depends on the column number alone. Columns 4, 5, 6, 7, 10 and 11 get
            // #333333, and every other order column gets #ff3d3d (for example, column 8).
            // Reordering panelMenus therefore changes which header's values get which colour.
            if (column == 4||column == 5||column == 6||column == 7||column == 10||column == 11) {
                viewHolder.orderText.setTextColor(Color.parseColor("#333333"));
            }else {
                viewHolder.orderText.setTextColor(Color.parseColor("#ff3d3d"));
            }
            viewHolder.orderText.setText(orderInfo.getContent());
        }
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

        public OrderViewHolder(View view) {
            super(view);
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
        public View itemView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            // Held so setMenuView can attach the click listener to the whole cell.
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
