package ghzt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ghzt.server.Market.Inst;

import static ghzt.server.Api.m;
import static ghzt.server.Market.r2;
import static ghzt.server.Market.u;

/** News and research reports of the backend stand-in, written from the data file's templates and the market data of their day. */
final class Content {

    static final class Info {
        String id, type1, title, content, summary, site, author, org, keyWord = "";
        int cat, day;
        long time;
        double attention;
        Inst company, industry;
    }

    final Market mk;
    final List<Info> all = new ArrayList<>();
    final Map<String, Info> byId = new LinkedHashMap<>();
    final List<String> words = new ArrayList<>();
    final Map<String, String> conceptNames = new LinkedHashMap<>();

    Content(JsonObject d, Market mk, long now) {
        this.mk = mk;
        for (JsonElement g : d.getAsJsonArray("concepts")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("menu")) {
                conceptNames.put(c.getAsJsonObject().get("id").getAsString(), c.getAsJsonObject().get("name").getAsString());
            }
        }
        for (JsonElement w : d.getAsJsonArray("hotWords")) words.add(w.getAsString());
        JsonArray comp = d.getAsJsonArray("companyNewsTemplates"), ind = d.getAsJsonArray("industryNewsTemplates"),
                mac = d.getAsJsonArray("macroNewsTemplates"), sites = d.getAsJsonArray("sites"), orgs = d.getAsJsonArray("orgs"),
                people = d.getAsJsonArray("people");
        JsonObject rep = d.getAsJsonObject("reportTemplates");
        int n = mk.n, seq = 0;
        Inst sh = mk.indices.get(0);
        for (int i = Math.max(1, n - d.get("newsDays").getAsInt()); i < n; i++) {
            for (int k = 0; k < 6; k++) {
                Info x = new Info();
                x.type1 = "新闻";
                x.day = i;
                x.time = time(i, 7 + k * 2, (int) (u(i, k, 31) * 50), k, now);
                double r = u(i, k, 32);
                JsonArray t;
                if (k < 4) {
                    x.cat = 2;
                    x.company = mk.stocks.get((int) (u(i, k, 33) * mk.stocks.size()));
                    x.industry = mk.byCode.get(x.company.ind);
                    t = comp.get((int) (r * comp.size())).getAsJsonArray();
                } else if (k == 4) {
                    x.cat = 1;
                    x.industry = mk.groups.get(i % mk.groups.size());
                    t = ind.get((int) (r * ind.size())).getAsJsonArray();
                } else {
                    x.cat = 0;
                    t = mac.get((int) (r * mac.size())).getAsJsonArray();
                }
                x.title = fill(t.get(0).getAsString(), x, i, sh);
                x.content = fill(t.get(1).getAsString(), x, i, sh);
                x.summary = x.content.length() > 60 ? x.content.substring(0, 60) : x.content;
                x.site = sites.get((int) (u(i, k, 34) * sites.size())).getAsString();
                x.author = people.get((int) (u(i, k, 35) * people.size())).getAsString();
                x.org = x.site;
                add(x, "n" + (++seq), i, k);
            }
        }
        seq = 0;
        int[] perDay = {1, 1, 2, 3};
        for (int i = Math.max(1, n - d.get("reportDays").getAsInt()); i < n; i++) {
            int k = 0;
            for (int cat = 0; cat < 4; cat++) {
                JsonArray t = rep.getAsJsonArray(String.valueOf(cat));
                for (int j = 0; j < perDay[cat]; j++, k++) {
                    Info x = new Info();
                    x.type1 = "研报";
                    x.cat = cat;
                    x.day = i;
                    x.time = time(i, 8 + k, (int) (u(i, k, 41) * 50), k, now);
                    if (cat == 2) x.industry = mk.groups.get((int) (u(i, k, 42) * mk.groups.size()));
                    if (cat == 3) {
                        x.company = mk.stocks.get((int) (u(i, k, 43) * mk.stocks.size()));
                        x.industry = mk.byCode.get(x.company.ind);
                    }
                    x.title = fill(t.get((int) (u(i, k, 44) * t.size())).getAsString(), x, i, sh);
                    x.content = report(x, i);
                    x.summary = x.content.substring(0, Math.min(80, x.content.length()));
                    x.org = orgs.get((int) (u(i, k, 45) * orgs.size())).getAsString();
                    x.site = x.org;
                    x.author = people.get((int) (u(i, k, 46) * people.size())).getAsString();
                    add(x, "r" + (++seq), i, k + 10);
                }
            }
        }
        all.sort(Comparator.comparingLong((Info x) -> -x.time));
    }

    synchronized void publish(String title, boolean on) {
        if (!on) {
            all.removeIf(x -> x.id.startsWith("p") && x.title.equals(title));
            byId.values().removeIf(x -> x.id.startsWith("p") && x.title.equals(title));
            return;
        }
        Info x = new Info();
        x.type1 = "新闻";
        x.day = mk.n - 1;
        x.time = System.currentTimeMillis();
        x.title = x.content = x.summary = title;
        x.site = x.org = x.author = "";
        add(x, "p" + all.size(), x.day, all.size());
        all.remove(x);
        all.add(0, x);
    }

    private void add(Info x, String id, int i, int k) {
        x.id = id;
        x.attention = Math.round(300 + 3000 * u(i, k, 51) + (x.company != null ? mk.att(x.company, i) / 2.0 : 0));
        for (String w : words) {
            if (matches(x, w)) x.keyWord = x.keyWord.isEmpty() ? w : x.keyWord + "," + w;
        }
        all.add(x);
        byId.put(id, x);
    }

    private long time(int i, int hour, int minute, int k, long now) {
        long t = mk.days[i].atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        return t > now ? now - (k + 1) * 420_000L : t;
    }

    private String concept(Info x) {
        if (x.company != null && x.company.concepts.length > 0) return conceptNames.get(x.company.concepts[0]);
        if (x.industry != null) return x.industry.name;
        List<String> names = new ArrayList<>(conceptNames.values());
        return names.get(x.day % names.size());
    }

    private String fill(String t, Info x, int i, Inst sh) {
        Inst s = x.company != null ? x.company : x.industry != null ? x.industry : sh;
        double pct = mk.pct(s, i);
        String leader = "";
        if (x.industry != null) {
            Inst best = null;
            for (Inst m : x.industry.members) if (best == null || mk.pct(m, i) > mk.pct(best, i)) best = m;
            leader = best.name;
        }
        double flow = s.kind == 'S' ? mk.inflow(s, i) : 0, amt = s.kind == 'I' ? sh.a[i] + mk.indices.get(1).a[i] : s.a[i];
        String out = t.replace("{name}", s.name).replace("{code}", s.code)
                .replace("{industry}", x.industry != null ? x.industry.name : "")
                .replace("{concept}", concept(x)).replace("{leader}", leader)
                .replace("{date}", mk.days[i].toString()).replace("{month}", String.valueOf(mk.days[i].minusMonths(1).getMonthValue()))
                .replace("{dir}", pct >= 0 ? "上涨" : "下跌").replace("{pct}", String.valueOf(Math.abs(pct)))
                .replace("{amt}", String.valueOf(r2(amt / 1e8))).replace("{price}", String.valueOf(mk.close(s, i)))
                .replace("{turn}", String.valueOf(r2(s.v[i] / s.flt * 100)))
                .replace("{g}", String.valueOf(Math.abs(s.npg))).replace("{b}", String.valueOf(1 + (int) (u(i, s.seed, 61) * 9)))
                .replace("{flow}", flow >= 0 ? "流入" : "流出").replace("{fa}", String.valueOf(r2(Math.abs(flow) / 1e8)))
                .replace("{m}", String.valueOf(Market.r1(0.1 + u(i, 62) * 2.4))).replace("{p}", String.valueOf(Market.r1(49 + u(i, 63) * 2.5)));
        return s.kind == 'S' && s.npg < 0 ? out.replace("增长", "下降") : out;
    }

    private String report(Info x, int i) {
        if (x.company != null) {
            Inst s = x.company;
            return s.name + "(" + s.code + ")所属" + x.industry.name + "行业，营业收入同比增长" + s.gr + "%，净利润同比增长" + s.npg
                    + "%，净资产收益率" + s.roe + "%。截至" + mk.days[i] + "收盘价" + mk.close(s, i) + "元，对应市盈率" + r2(mk.close(s, i) / s.eps)
                    + "倍。我们看好公司在" + concept(x) + "领域的布局，建议投资者关注。";
        }
        if (x.industry != null) {
            Inst g = x.industry;
            return g.name + "行业指数近20个交易日" + (mk.pctOver(g, i, 20) >= 0 ? "上涨" : "下跌") + Math.abs(mk.pctOver(g, i, 20))
                    + "%，行业内" + g.members.size() + "家公司中，龙头公司估值处于历史中枢附近。建议关注景气度改善与业绩确定性较高的标的。";
        }
        Inst sh = mk.indices.get(0);
        return "截至" + mk.days[i] + "，上证指数收于" + mk.close(sh, i) + "点，近20个交易日" + (mk.pctOver(sh, i, 20) >= 0 ? "上涨" : "下跌")
                + Math.abs(mk.pctOver(sh, i, 20)) + "%。报告认为宏观政策持续发力，市场流动性合理充裕，建议均衡配置，关注" + concept(x) + "等方向。";
    }

    boolean matches(Info x, String w) {
        return x.title.contains(w) || x.industry != null && x.industry.name.contains(w)
                || x.company != null && java.util.Arrays.stream(x.company.concepts).anyMatch(c -> w.equals(conceptNames.get(c)));
    }

    List<Info> news(int cat) {
        List<Info> out = new ArrayList<>();
        for (Info x : all) if (x.type1.equals("新闻") && (cat < 0 || x.cat == cat)) out.add(x);
        return out;
    }

    /** Attention of a hot word on a day: the attention of that day's matching items plus a seeded base. */
    double score(String w, int i) {
        double s = 100 + 60 * u(w.hashCode(), i, 71);
        for (Info x : all) if (x.day == i && matches(x, w)) s += x.attention / 10;
        return Math.round(s);
    }

    List<Map<String, Object>> hotWords() {
        int n = mk.n;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < words.size(); k++) {
            String w = words.get(k);
            int nowRank = 0, lastRank = 0;
            double now = score(w, n - 1) + score(w, n - 2), last = score(w, n - 2) + score(w, n - 3);
            for (String o : words) {
                if (o.equals(w)) continue;
                if (score(o, n - 1) + score(o, n - 2) > now) nowRank++;
                if (score(o, n - 2) + score(o, n - 3) > last) lastRank++;
            }
            StringBuilder ids = new StringBuilder();
            int cnt = 0, days = 0, lastDay = -1;
            for (Info x : all) {
                if (!matches(x, w)) continue;
                if (cnt++ < 10) ids.append(ids.length() == 0 ? "" : ",").append(x.id);
                if (x.day != lastDay) {
                    days++;
                    lastDay = x.day;
                }
            }
            out.add(m("id", "h" + (k + 1), "hotKeyId", "k" + (k + 1), "name", w, "attention", String.valueOf(now),
                    "publishDay", days, "nowSort", nowRank, "lastSort", lastRank, "informationIds", ids.toString()));
        }
        out.sort(Comparator.comparingInt(h -> (Integer) h.get("nowSort")));
        return out;
    }
}
