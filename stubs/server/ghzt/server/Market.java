package ghzt.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static ghzt.server.Api.m;

/** Market data of the backend stand-in: daily bars per stock made by a seeded walk from the data file, indices and industries as cap-weighted sums. */
final class Market {

    static final class Inst {
        final String code, name;
        final char kind;
        String ind = "", city = "", key = "";
        String[] concepts = {};
        double anchor;
        long total, flt, seed;
        float[] o, h, l, c;
        double[] v, a;
        double eps, bps, npg, gr, gra, div, roe, cg, nai, growth, dev, gross, netm, debt, revMul, attBase, attPhase;
        boolean leader;
        final List<Inst> members = new ArrayList<>();

        Inst(String code, String name, char kind) {
            this.code = code;
            this.name = name;
            this.kind = kind;
            seed = code.hashCode() * 0x9E3779B97F4A7C15L + kind;
        }
    }

    static final class Trade {
        String dept, deptName;
        Inst s;
        int day;
        boolean buy;
        double money;
    }

    final LocalDate[] days;
    final int n;
    final Map<String, Inst> byCode = new LinkedHashMap<>();
    final List<Inst> stocks = new ArrayList<>(), indices = new ArrayList<>(), groups = new ArrayList<>();
    final List<String[]> depts = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();

    Market(JsonObject d, LocalDate end) {
        List<LocalDate> ds = new ArrayList<>();
        for (LocalDate x = LocalDate.parse(d.get("marketStart").getAsString()); !x.isAfter(end); x = x.plusDays(1)) {
            if (x.getDayOfWeek().getValue() < 6) ds.add(x);
        }
        days = ds.toArray(new LocalDate[0]);
        n = days.length;
        double[] mkt = new double[n];
        Random mr = new Random(n);
        for (int i = 0; i < n; i++) mkt[i] = mr.nextGaussian();
        for (JsonElement e : d.getAsJsonArray("industries")) {
            JsonObject o = e.getAsJsonObject();
            Inst g = new Inst(o.get("code").getAsString(), o.get("name").getAsString(), 'G');
            groups.add(g);
            byCode.put(g.code, g);
        }
        for (JsonElement e : d.getAsJsonArray("stocks")) {
            JsonArray a = e.getAsJsonArray();
            Inst s = new Inst(a.get(0).getAsString(), a.get(1).getAsString(), 'S');
            s.ind = a.get(2).getAsString();
            s.anchor = a.get(3).getAsDouble();
            s.city = a.get(4).getAsString();
            s.concepts = a.get(5).getAsString().isEmpty() ? new String[0] : a.get(5).getAsString().split(",");
            stock(s, mkt);
            stocks.add(s);
            byCode.put(s.code, s);
            byCode.get(s.ind).members.add(s);
        }
        for (Inst g : groups) {
            composite(g, 800 + 2400 * u(g.seed));
            g.members.stream().max(Comparator.comparingDouble(s -> s.c[n - 1] * (double) s.total)).ifPresent(s -> s.leader = true);
        }
        for (JsonElement e : d.getAsJsonArray("indices")) {
            JsonObject o = e.getAsJsonObject();
            Inst x = new Inst(o.get("code").getAsString(), o.get("name").getAsString(), 'I');
            x.key = o.get("key").getAsString();
            String rule = o.get("members").getAsString();
            for (Inst s : stocks) {
                String c = s.code;
                if (rule.equals("SH") && c.startsWith("6") || rule.equals("SZ") && (c.startsWith("0") || c.startsWith("3"))
                        || rule.equals("GEM") && c.startsWith("3") || rule.equals("SME") && c.startsWith("002")) x.members.add(s);
            }
            if (rule.equals("TOP30")) {
                List<Inst> l = new ArrayList<>(stocks);
                l.sort(Comparator.comparingDouble(s -> -s.c[n - 1] * (double) s.total));
                x.members.addAll(l.subList(0, Math.min(30, l.size())));
            }
            composite(x, o.get("level").getAsDouble());
            indices.add(x);
            byCode.put(x.code, x);
        }
        for (JsonElement e : d.getAsJsonArray("departments")) {
            depts.add(new String[]{e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString()});
        }
        for (int j = 0; j < depts.size(); j++) {
            for (int i = Math.max(1, n - 130); i < n; i++) {
                double q = u(j, i, 11);
                int cnt = q < 0.45 ? 1 : q < 0.75 ? 2 : q < 0.85 ? 3 : 0;
                for (int t = 0; t < cnt; t++) {
                    Trade tr = new Trade();
                    tr.dept = depts.get(j)[0];
                    tr.deptName = depts.get(j)[1];
                    tr.s = stocks.get((int) (u(j, i, t, 12) * stocks.size()));
                    tr.day = i;
                    tr.buy = u(j, i, t, 13) < 0.7;
                    tr.money = r2((1 + 49 * u(j, i, t, 14)) * 1e6);
                    trades.add(tr);
                }
            }
        }
    }

    private void stock(Inst s, double[] mkt) {
        Random r = new Random(s.seed);
        double cap = 500e8 * Math.exp(r.nextDouble() * Math.log(40));
        s.total = Math.round(cap / s.anchor / 1e4) * 10000;
        s.flt = Math.round(s.total * (0.55 + 0.45 * r.nextDouble()) / 1e4) * 10000;
        double pe = 6 + r.nextDouble() * 50, roe = 3 + r.nextDouble() * 27, pb = Math.max(0.5, pe * roe / 100);
        s.eps = s.anchor / pe;
        s.bps = s.anchor / pb;
        s.npg = r1(-20 + r.nextDouble() * 70);
        s.gr = r1(-10 + r.nextDouble() * 45);
        s.gra = r1(s.gr * (0.6 + 0.6 * r.nextDouble()));
        s.div = r2(r.nextDouble() * 6);
        s.roe = r1(roe);
        s.cg = r1(-5 + r.nextDouble() * 40);
        s.nai = r1(s.roe * (0.8 + 0.4 * r.nextDouble()));
        s.growth = r1(20 + r.nextDouble() * 80);
        s.dev = r1(20 + r.nextDouble() * 80);
        s.gross = 0.15 + r.nextDouble() * 0.75;
        s.netm = s.gross * (0.2 + 0.5 * r.nextDouble());
        s.debt = 0.2 + r.nextDouble() * 0.7;
        s.revMul = s.eps * s.total / s.netm;
        s.attBase = 1500 + r.nextDouble() * 4500;
        s.attPhase = r.nextDouble() * 6.28;
        alloc(s);
        double x = 0, per = 250 + r.nextInt(500), ph = r.nextDouble() * 2 * Math.PI, amp = 0.08 + r.nextDouble() * 0.2;
        double beta = 0.5 + r.nextDouble(), turn = 0.3 + r.nextDouble() * 2.5;
        double tEnd = amp * Math.sin(2 * Math.PI * (n - 1) / per + ph), prev = 0;
        for (int i = 0; i < n; i++) {
            x = 0.996 * x + 0.013 * r.nextGaussian() + 0.009 * beta * mkt[i];
            double cl = s.anchor * Math.exp(x + amp * Math.sin(2 * Math.PI * i / per + ph) - tEnd), op = cl;
            if (i > 0) {
                cl = clamp(cl, prev * 0.9, prev * 1.1);
                op = clamp(prev * (1 + 0.006 * r.nextGaussian()), prev * 0.9, prev * 1.1);
            }
            cl = r2(cl);
            op = r2(op);
            double hi = r2(Math.max(op, cl) * (1 + Math.abs(r.nextGaussian()) * 0.009));
            double lo = r2(Math.min(op, cl) * (1 - Math.abs(r.nextGaussian()) * 0.009));
            if (i > 0) {
                hi = Math.max(Math.min(hi, r2(prev * 1.1)), Math.max(op, cl));
                lo = Math.min(Math.max(lo, r2(prev * 0.9)), Math.min(op, cl));
            }
            double ret = i == 0 ? 0 : cl / prev - 1;
            s.o[i] = (float) op;
            s.c[i] = (float) cl;
            s.h[i] = (float) hi;
            s.l[i] = (float) lo;
            s.v[i] = Math.round(s.flt * turn / 100 * (1 + 12 * Math.abs(ret)) * Math.exp(0.3 * r.nextGaussian()) / 100) * 100.0;
            s.a[i] = Math.round(s.v[i] * (op + hi + lo + cl) / 4);
            prev = cl;
        }
    }

    private void composite(Inst g, double level) {
        alloc(g);
        double last = 0;
        for (Inst s : g.members) {
            last += s.c[n - 1] * (double) s.total;
            g.total += s.flt;
        }
        g.flt = g.total;
        double f = level / last;
        for (int i = 0; i < n; i++) {
            double o = 0, h = 0, l = 0, c = 0;
            for (Inst s : g.members) {
                o += s.o[i] * (double) s.total;
                h += s.h[i] * (double) s.total;
                l += s.l[i] * (double) s.total;
                c += s.c[i] * (double) s.total;
                g.v[i] += s.v[i];
                g.a[i] += s.a[i];
            }
            g.o[i] = (float) r2(o * f);
            g.c[i] = (float) r2(c * f);
            g.h[i] = Math.max(Math.max(g.o[i], g.c[i]), (float) r2(h * f));
            g.l[i] = Math.min(Math.min(g.o[i], g.c[i]), (float) r2(l * f));
        }
    }

    private void alloc(Inst s) {
        s.o = new float[n];
        s.h = new float[n];
        s.l = new float[n];
        s.c = new float[n];
        s.v = new double[n];
        s.a = new double[n];
    }

    // ---- values of one instrument on day i

    static double p(float f) {
        return Math.round(f * 100.0) / 100.0;
    }

    double close(Inst x, int i) {
        return p(x.c[Math.max(0, Math.min(n - 1, i))]);
    }

    double pre(Inst x, int i) {
        return i > 0 ? p(x.c[i - 1]) : p(x.o[i]);
    }

    double pct(Inst x, int i) {
        return r2((close(x, i) / pre(x, i) - 1) * 100);
    }

    double pctOver(Inst x, int i, int days) {
        return r2((close(x, i) / close(x, i - days) - 1) * 100);
    }

    int att(Inst s, int i) {
        if (s.kind != 'S') return 0;
        return (int) clamp(Math.round(s.attBase + 1200 * Math.sin(i / 7.0 + s.attPhase) + 500 * gs(s.seed, i, 7)), 0, 8000);
    }

    double inflow(Inst s, int i) {
        return Math.round(s.a[i] * (0.025 * pct(s, i) + 0.06 * gs(s.seed, i, 1)));
    }

    double northbound(Inst s, int i) {
        return Math.round(s.a[i] * (0.03 * gs(s.seed, i, 2) + 0.01 * pct(s, i)));
    }

    double margin(Inst s, int i) {
        return Math.round(close(s, i) * s.flt * (0.02 + 0.008 * Math.sin(i / 30.0 + s.attPhase) + 0.001 * gs(s.seed, i, 3)));
    }

    double financing(Inst s, int i) {
        return Math.round(s.a[i] * (0.06 + 0.08 * u(s.seed, i, 4)));
    }

    double volumeRatio(Inst x, int i) {
        double sum = 0;
        int k = 0;
        for (int j = Math.max(0, i - 5); j < i; j++, k++) sum += x.v[j];
        return k == 0 || sum == 0 ? 1 : r2(x.v[i] / (sum / k));
    }

    double speed(Inst x, int i) {
        double[] p = intraday(x, i)[0];
        return r4(p[239] / p[234] - 1);
    }

    Map<String, Object> company(Inst x) {
        return m("id", x.code, "companyCode", x.code, "companyName", x.name, "attentionDegree", att(x, n - 1),
                "isIndustryLeader", x.leader ? "1" : "0", "isHighTransfer", x.kind == 'S' && x.div > 4.5 ? "1" : "0");
    }

    /** Quote of day i, the shape of IndexBean.DataBean (also the base of list rows). */
    Map<String, Object> quote(Inst x, int i) {
        double c = close(x, i), pc = pre(x, i);
        Map<String, Object> q = m("id", x.code, "date", days[i].toString(), "price", c, "open", p(x.o[i]), "high", p(x.h[i]), "low", p(x.l[i]),
                "preClose", pc, "change", r2(c - pc), "pctChange", pct(x, i), "volume", x.v[i], "amount", x.a[i],
                "changeHands", r4(x.v[i] / x.flt), "volumeRatio", volumeRatio(x, i), "speed", speed(x, i), "marketCompany", company(x));
        if (x.kind == 'S') {
            q.put("peRatios", r2(c / x.eps));
            q.put("marketCapitalisation", Math.round(c * x.total));
            q.put("marketValue", (double) Math.round(c * x.flt));
        } else {
            int rise = 0, fall = 0;
            double cap = 0, flt = 0, earn = 0;
            for (Inst s : x.members) {
                double pc1 = pct(s, i);
                if (pc1 > 0) rise++;
                else if (pc1 < 0) fall++;
                cap += close(s, i) * s.total;
                flt += close(s, i) * s.flt;
                earn += s.eps * s.total;
            }
            q.put("riseNum", rise);
            q.put("fallNum", fall);
            q.put("flatNum", x.members.size() - rise - fall);
            q.put("peRatios", r2(cap / earn));
            q.put("marketCapitalisation", Math.round(cap));
            q.put("marketValue", (double) Math.round(flt));
        }
        return q;
    }

    /** A stock row with the fundamentals: the shape of IndexListBean. */
    Map<String, Object> row(Inst s, int i) {
        Map<String, Object> r = quote(s, i);
        double c = close(s, i);
        r.put("nowPrice", c);
        r.put("netProfitGrowthRate", s.npg);
        r.put("growthRate", s.gr);
        r.put("growthRateAvg", s.gra);
        r.put("averageDividendRate", s.div);
        r.put("arfty", s.roe);
        r.put("d7grof", pctOver(s, i, 7));
        r.put("cgrotynp", s.cg);
        r.put("netSsetsIncome", s.nai);
        r.put("growth", s.growth);
        r.put("development", s.dev);
        r.put("increaseInQuantity", r2((volumeRatio(s, i) - 1) * 100));
        r.put("financingBuyingAmount", financing(s, i));
        r.put("todayNetInflow", inflow(s, i));
        r.put("totalMarketValue", r2(c * s.total / 1e8));
        r.put("attentionDegree", att(s, i));
        return r;
    }

    // ---- charts

    static int minuteOf(int k) {
        int t = k < 120 ? 9 * 60 + 30 + k + 1 : 13 * 60 + k - 119;
        return t / 60 * 100 + t % 60;
    }

    /** One day's 240 minute prices and volumes: a seeded bridge from the open to the close inside the day's range. */
    double[][] intraday(Inst x, int i) {
        Random r = new Random(x.seed ^ days[i].toEpochDay() * 0x9E3779B97F4A7C15L);
        double[] w = new double[241], p = new double[240], vol = new double[240], wt = new double[240];
        for (int k = 1; k <= 240; k++) w[k] = w[k - 1] + r.nextGaussian();
        double mn = 0, mx = 0;
        for (int k = 1; k <= 240; k++) {
            w[k] -= k / 240.0 * w[240];
            mn = Math.min(mn, w[k]);
            mx = Math.max(mx, w[k]);
        }
        double o = p(x.o[i]), c = close(x, i), hi = p(x.h[i]), lo = p(x.l[i]);
        double sc = mx > mn ? (hi - lo) * 0.7 / (mx - mn) : 0, sum = 0;
        for (int k = 0; k < 240; k++) {
            p[k] = r2(clamp(o + (c - o) * (k + 1) / 240 + sc * w[k + 1], lo, hi));
            wt[k] = (1 + 2 * Math.exp(-k / 25.0) + 1.2 * Math.exp(-(239 - k) / 25.0)) * (0.6 + 0.8 * r.nextDouble());
            sum += wt[k];
        }
        p[239] = c;
        for (int k = 0; k < 240; k++) vol[k] = Math.round(x.v[i] * wt[k] / sum / 100) * 100.0;
        return new double[][]{p, vol};
    }

    List<Map<String, Object>> fenshi(Inst x, int i) {
        double[][] d = intraday(x, i);
        double pc = pre(x, i), cv = 0, ca = 0, hi = 0, lo = Double.MAX_VALUE;
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < 240; k++) {
            double pr = d[0][k];
            cv += d[1][k];
            ca += d[1][k] * pr;
            hi = Math.max(hi, pr);
            lo = Math.min(lo, pr);
            out.add(m("date", days[i].format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE), "time", String.format("%04d", minuteOf(k)),
                    "price", pr, "avgPrice", r2(cv == 0 ? pr : ca / cv), "volume", d[1][k], "amount", (double) Math.round(d[1][k] * pr),
                    "open", p(x.o[i]), "high", hi, "low", lo, "preClose", pc, "change", r2(pr - pc), "pctChange", r2((pr / pc - 1) * 100),
                    "changeHands", r2(d[1][k] / x.flt * 100)));
        }
        return out;
    }

    /** Five-level book and the last minutes' trades, as FenShiBuySellBean lists. */
    List<List<Map<String, Object>>> buySell(Inst x) {
        int i = n - 1;
        double c = close(x, i), pc = pre(x, i), o = p(x.o[i]);
        double[][] d = intraday(x, i);
        List<Map<String, Object>> book = new ArrayList<>(), ticks = new ArrayList<>();
        for (int k = 1; k <= 5; k++) {
            book.add(m("date", days[i].toString(), "open", o, "preClose", pc, "price", c, "volume", (int) (x.v[i] / 100 / 240),
                    "BuyPrice", r2(c - (k - 1) * 0.01), "BuyVolume", (int) (10 + 490 * u(x.seed, i, k, 21)),
                    "SellPrice", r2(c + k * 0.01), "SellVolume", (int) (10 + 490 * u(x.seed, i, k, 22))));
        }
        for (int k = 239; k >= 220; k--) {
            int t = minuteOf(k);
            ticks.add(m("date", String.format("%02d:%02d", t / 100, t % 100), "open", o, "preClose", pc, "price", d[0][k],
                    "volume", (int) (d[1][k] / 100)));
        }
        List<List<Map<String, Object>>> out = new ArrayList<>();
        out.add(book);
        out.add(ticks);
        return out;
    }

    private static long period(LocalDate d, String type) {
        switch (type) {
            case "Week": return d.with(DayOfWeek.MONDAY).toEpochDay();
            case "Month": return d.getYear() * 12L + d.getMonthValue();
            case "Quarter": return d.getYear() * 4L + (d.getMonthValue() - 1) / 3;
            case "Year": return d.getYear();
            default: return d.toEpochDay();
        }
    }

    /** Candles of a period (Day, Week, Month, Quarter, Year, or Minute with minute = 1..120), newest last. */
    List<Map<String, Object>> kline(Inst x, String type, int minute) {
        List<double[]> bars = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        if ("Minute".equals(type)) {
            int len = Math.max(1, Math.min(240, minute)), per = 240 / len;
            int from = Math.max(1, n - (240 + per - 1) / per);
            for (int i = from; i < n; i++) {
                double[][] d = intraday(x, i);
                for (int g = 0; g < per; g++) {
                    int k0 = g * len, k1 = Math.min(239, k0 + len - 1);
                    double op = k0 == 0 ? p(x.o[i]) : d[0][k0 - 1], hi = op, lo = op, vol = 0, amt = 0;
                    for (int k = k0; k <= k1; k++) {
                        hi = Math.max(hi, d[0][k]);
                        lo = Math.min(lo, d[0][k]);
                        vol += d[1][k];
                        amt += d[1][k] * d[0][k];
                    }
                    bars.add(new double[]{op, hi, lo, d[0][k1], vol, Math.round(amt)});
                    int t = minuteOf(k1);
                    dates.add(days[i].format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE) + " " + (t * 100));
                }
            }
        } else {
            long key = Long.MIN_VALUE;
            for (int i = 0; i < n; i++) {
                long k = period(days[i], type);
                if (k != key) {
                    bars.add(new double[]{p(x.o[i]), p(x.h[i]), p(x.l[i]), 0, 0, 0});
                    dates.add(null);
                    key = k;
                }
                double[] b = bars.get(bars.size() - 1);
                b[1] = Math.max(b[1], p(x.h[i]));
                b[2] = Math.min(b[2], p(x.l[i]));
                b[3] = p(x.c[i]);
                b[4] += x.v[i];
                b[5] += x.a[i];
                dates.set(dates.size() - 1, days[i] + " 15:00:00");
            }
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int from = Math.max(0, bars.size() - 300);
        for (int j = from; j < bars.size(); j++) {
            double[] b = bars.get(j);
            double pc = j > 0 ? bars.get(j - 1)[3] : b[0];
            double hands = b[4] / x.flt * 100;
            out.add(m("date", dates.get(j), "index", j - from, "price", b[0], "high", b[1], "low", b[2], "close", b[3],
                    "volume", b[4], "amount", b[5], "change", r2(b[3] - pc), "pctChange", r2((b[3] / pc - 1) * 100),
                    "changeHands", "Day".equals(type) ? r2(hands) : r4(hands / 100)));
        }
        return out;
    }

    double a10(Trade t) {
        return r2((close(t.s, t.day + 10) / close(t.s, t.day) - 1) * 100);
    }

    // ---- numbers

    static double r1(double d) {
        return Math.round(d * 10) / 10.0;
    }

    static double r2(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static double r4(double d) {
        return Math.round(d * 10000) / 10000.0;
    }

    static double clamp(double d, double lo, double hi) {
        return Math.max(lo, Math.min(hi, d));
    }

    /** Uniform [0,1) from the keys (a stateless hash, so any day's value can be had alone). */
    static double u(long... keys) {
        long z = 0x9E3779B97F4A7C15L;
        for (long k : keys) {
            z += k * 0xBF58476D1CE4E5B9L + 0x632BE59BD9B4E019L;
            z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
            z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
            z ^= z >>> 31;
        }
        return (z >>> 11) * 0x1.0p-53;
    }

    static double gs(long a, long b, long c) {
        double x = Math.max(1e-12, u(a, b, c, 1)), y = u(a, b, c, 2);
        return Math.sqrt(-2 * Math.log(x)) * Math.cos(2 * Math.PI * y);
    }
}
