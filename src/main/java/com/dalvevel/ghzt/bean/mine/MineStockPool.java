/*
 * Holds a page of watch-list stocks that the answer may deliver under rows or under data.
 * Whichever key is missing leaves its list null, so callers must use the non-null one. RowsBean
 * adds a selected flag and Parcelable support. Its parcel format is positional: writeToParcel and
 * the Parcel constructor must handle the same fields, in the same order and with the same types.
 * If they drift, every later value is read at the wrong position.
 */
package com.dalvevel.ghzt.bean.mine;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvevel.ghzt.bean.market.IndexListBean;

import java.util.List;

public class MineStockPool {

    /**
     * Absent reads as 0.
     */
    private int maxPage;
    private List<RowsBean> rows;
    private List<RowsBean> data;

    public int getMaxPage() {
        return maxPage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public List<RowsBean> getData() {
        return data;
    }

    /**
     * A stock of the watch-list: the market list row, the choice made on the settings page (selected),
     * and Parcelable so the list can go into fragment arguments.
     */
    public static class RowsBean extends IndexListBean implements Parcelable {

        /**
         * Defaults to false. It travels through the parcel with the quote fields, so the choice
         * survives being passed as an argument.
         */
        private boolean selected;

        public RowsBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: the id, the selected byte, twelve
         * doubles, a long for the market capitalisation, a double for the market value, then the
         * company flag. Any field of IndexListBean not read here keeps its default after
         * unparcelling.
         */
        protected RowsBean(Parcel in) {
            setId(in.readString());
            // Any nonzero byte means true. writeToParcel only writes 0 or 1.
            selected = in.readByte() != 0;
            setPrice(in.readDouble());
            setPctChange(in.readDouble());
            setChange(in.readDouble());
            setChangeHands(in.readDouble());
            setVolume(in.readDouble());
            setAmount(in.readDouble());
            setVolumeRatio(in.readDouble());
            setSpeed(in.readDouble());
            setHigh(in.readDouble());
            setLow(in.readDouble());
            setPreClose(in.readDouble());
            setPeRatios(in.readDouble());
            // readLong pairs with the writeLong below. Reading a double here would shift every
            // value after it.
            setMarketCapitalisation(in.readLong());
            setMarketValue(in.readDouble());
            // A presence byte of 1 means four company values follow. A byte of 0 leaves the
            // company null, so a null company survives the round trip.
            if (in.readByte() != 0) {
                MarketCompanyBean company = new MarketCompanyBean();
                company.setId(in.readString());
                company.setCompanyName(in.readString());
                company.setCompanyCode(in.readString());
                company.setAttentionDegree(in.readInt());
                setMarketCompany(company);
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire format the Parcel constructor reads back. A new field must be
            // written and read at the same position in both methods.
            dest.writeString(getId());
            dest.writeByte((byte) (selected ? 1 : 0));
            dest.writeDouble(getPrice());
            dest.writeDouble(getPctChange());
            dest.writeDouble(getChange());
            dest.writeDouble(getChangeHands());
            dest.writeDouble(getVolume());
            dest.writeDouble(getAmount());
            dest.writeDouble(getVolumeRatio());
            dest.writeDouble(getSpeed());
            dest.writeDouble(getHigh());
            dest.writeDouble(getLow());
            dest.writeDouble(getPreClose());
            dest.writeDouble(getPeRatios());
            dest.writeLong(getMarketCapitalisation());
            dest.writeDouble(getMarketValue());
            MarketCompanyBean company = getMarketCompany();
            // The flag byte is written before the company values so the reader knows whether the
            // four values follow.
            dest.writeByte((byte) (company != null ? 1 : 0));
            if (company != null) {
                dest.writeString(company.getId());
                dest.writeString(company.getCompanyName());
                dest.writeString(company.getCompanyCode());
                dest.writeInt(company.getAttentionDegree());
            }
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds RowsBean objects or
         * arrays from a parcel.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                return new RowsBean[size];
            }
        };

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
