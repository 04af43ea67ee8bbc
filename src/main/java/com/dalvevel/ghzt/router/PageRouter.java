/*
 * Static helpers that open the app's screens from any Context, each fixing the target activity and
 * the extra names it expects. Most routes pass a key array and a matching value array to
 * IntentUtils.showIntent. The news, paper, industry-sector and portfolio routes build their Intent
 * directly and call startActivity. Callers pick the route and supply values in the order the route
 * lists its keys.
 */
package com.dalvevel.ghzt.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevel.ghzt.ui.activity.app.RulesActivity;
import com.dalvevel.ghzt.ui.activity.detail.BuyDetailActivity;
import com.dalvevel.ghzt.ui.activity.detail.HotDetailActivity;
import com.dalvevel.ghzt.ui.activity.detail.ImportantNewsDetailActivity;
import com.dalvevel.ghzt.ui.activity.detail.ReplyListActivity;
import com.dalvevel.ghzt.ui.activity.detail.YanbaoDetailActivity;
import com.dalvevel.ghzt.ui.activity.kline.IndustrySectorNameActivity;
import com.dalvevel.ghzt.ui.activity.login.IdentifyActivity;
import com.dalvevel.ghzt.ui.activity.login.LoginActivity;
import com.dalvevel.ghzt.ui.activity.market.IndividualShareActivity;
import com.dalvevel.ghzt.ui.activity.personal.PayActivity;
import com.dalvevel.ghzt.ui.activity.search.SearchActivity;
import com.dalvevel.ghzt.ui.activity.strategy.PortfolioActivity;
import com.dalvevel.ghzt.utils.IntentUtils;

public class PageRouter {

    public static void routerToLogin(Activity context) {
        IntentUtils.showIntent(context, LoginActivity.class);
    }

    /**
     * para's values follow the key order title, code, isWhere, sortField, sortOrder, just as
     * routeToRegister builds its values array in the same order as its keys.
     */
    public static void routerToCompanyDetail(Context context, String[] para) {
        IntentUtils.showIntent(context, IndividualShareActivity.class, new String[]{"title", "code", "isWhere", "sortField", "sortOrder"}, para);
    }

    /**
     * para supplies company first, then code.
     */
    public static void routerToBuyDetail(Context context, String[] para) {
        IntentUtils.showIntent(context, BuyDetailActivity.class, new String[]{"company", "code"}, para);
    }

    /**
     * para supplies id, rank, then HotKeyId.
     */
    public static void routerToHotWordsDetail(Context context, String[] para) {
        IntentUtils.showIntent(context, HotDetailActivity.class, new String[]{"id", "rank", "HotKeyId"}, para);
    }

    /**
     * Builds the value array itself, so each argument lines up with the key of the same name.
     */
    public static void routeToRegister(Context context, String qq, String weixin, String weibo, String id) {
        IntentUtils.showIntent(context, IdentifyActivity.class, new String[]{"qq", "weixin", "weibo", "id"}, new String[]{qq, weixin, weibo, id});
    }

    /**
     * para supplies parentCommentId, then parentComment.
     */
    public static void routeToReplyList(Activity context, String[] para) {
        IntentUtils.showIntent(context, ReplyListActivity.class, new String[]{"parentCommentId", "parentComment"}, para);
    }

    public static void routeToSearch(Activity context) {
        IntentUtils.showIntent(context, SearchActivity.class);
    }

    public static void routeToRules(Activity context,String type){
        IntentUtils.showIntent(context, RulesActivity.class,new String[]{"type"},new String[]{type});

    }

    /**
     * from is varargs, so callers may leave it out, and only its first element is ever used.
     */
    public static void routeToNewsDetail(Context context, String hsId, int type, String id,int readstatus, String... from) {
        // Leaving from out gives an empty array and an explicit null array also falls through, so
        // both cases skip the "from" extra. For example, passing "push", "x" stores only "push".
        if (from != null && from.length > 0) {
            context.startActivity(new Intent(context, ImportantNewsDetailActivity.class).putExtra("hsId", hsId).putExtra("type", type).putExtra("id", id).putExtra("readstatus", readstatus).putExtra("from", from[0]));
        } else {
            context.startActivity(new Intent(context, ImportantNewsDetailActivity.class).putExtra("hsId", hsId).putExtra("type", type).putExtra("id", id).putExtra("readstatus", readstatus));
        }
    }

    /**
     * The report id is stored under the key "hsId", the same key the news detail route uses for
     * its own id.
     */
    public static void routeToPaperDetail(Context context, String id, int reporttype,int readstatus) {
        Intent detail_intent = new Intent(context, YanbaoDetailActivity.class);
        detail_intent.putExtra("hsId",id);
        detail_intent.putExtra("researchReportType",reporttype);
        detail_intent.putExtra("readstatus",readstatus);
        context.startActivity(detail_intent);
    }

    public static void routeToHangyeDetail(Context context) {
        context.startActivity(new Intent(context, IndustrySectorNameActivity.class));
    }

    /**
     * para supplies total_fee, then payType.
     */
    public static void routeToPay(Context context, String[] para) {
        IntentUtils.showIntent(context, PayActivity.class, new String[]{"total_fee", "payType"}, para);
    }

    public static void routeToPortfolioActivity(Context context){
        context.startActivity(new Intent(context, PortfolioActivity.class));
    }
}
