package com.dalvevel.ghzt;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: the backend replacement and the app in one JVM, under Robolectric, worked with typed commands
 * (one a line on standard input). Run it with `mvn -q test-compile && mvn -q exec:java` (see README).
 */
public class Start {

    static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    public static void main(String[] args) {
        OUT.println("server: " + Phone.startServer());
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            OUT.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {

        @Test
        public void run() throws Exception {
            Phone phone = new Phone(OUT);
            phone.launch();
            phone.settle();
            OUT.println("ready: screen, tap TEXT-or-ID, longpress TEXT-or-ID, type ID TEXT, back, pull ID, more ID,"
                    + " open ACTIVITY [KEY=VALUE ...], push TITLE|BODY|EXTRA, wait SECONDS, answer FILE, cancel, wxpay ERRCODE, quit");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                OUT.println("> " + line);
                String[] w = line.split("\\s+", 2);
                String arg = w.length > 1 ? w[1] : "";
                try {
                    switch (w[0]) {
                        case "screen": OUT.print(phone.screen()); break;
                        case "tap": phone.tap(arg); break;
                        case "longpress": phone.longPress(arg); break;
                        case "type": {
                            String[] p = arg.split("\\s+", 2);
                            phone.type(p[0], p.length > 1 ? p[1] : "");
                            break;
                        }
                        case "back": phone.back(); break;
                        case "pull": phone.pull(arg, false); break;
                        case "more": phone.pull(arg, true); break;
                        case "open": phone.open(arg.split("\\s+")[0], extras(arg)); break;
                        case "push": {
                            String[] p = (arg + "||").split("\\|", -1);
                            phone.push(p[0], p[1], p[2]);
                            break;
                        }
                        case "wait": phone.waitSeconds(Double.parseDouble(arg)); break;
                        case "answer": phone.answer(arg); break;
                        case "cancel": phone.answer(null); break;
                        case "wxpay": phone.wechatPayResult(Integer.parseInt(arg)); break;
                        case "quit": return;
                        default: OUT.println("unknown command");
                    }
                } catch (AssertionError | RuntimeException e) {
                    OUT.println("! " + e.getMessage());
                }
            }
        }

        /** KEY=VALUE pairs after the activity's name; an int or a boolean value is given as one. */
        private static Intent extras(String arg) {
            Intent intent = new Intent();
            String[] p = arg.split("\\s+");
            for (int i = 1; i < p.length; i++) {
                String[] kv = p[i].split("=", 2);
                String v = kv.length > 1 ? kv[1] : "";
                if (v.matches("-?\\d{1,9}")) {
                    intent.putExtra(kv[0], Integer.parseInt(v));
                } else if (v.equals("true") || v.equals("false")) {
                    intent.putExtra(kv[0], Boolean.parseBoolean(v));
                } else {
                    intent.putExtra(kv[0], v);
                }
            }
            return intent;
        }
    }
}
