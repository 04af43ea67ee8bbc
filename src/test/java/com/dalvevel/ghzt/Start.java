/*
 * Runs the server and the app together in one JVM and lets a person or a piped script drive the
 * app one command per line. main starts the server, then has JUnit run Session under Robolectric,
 * so the read loop lives inside an Android environment. Session launches a Phone, then maps each
 * command word onto a Phone call, printing output and errors to OUT. The process exit code reports
 * whether that JUnit run succeeded.
 */
package com.dalvevel.ghzt;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * The start: the backend replacement and the app in one JVM, under Robolectric, worked with typed commands
 * (one a line on standard input). Run it with `mvn -q test-compile && mvn -q exec:java` (see README).
 */
public class Start {

    /**
     * Autoflushing UTF-8 stream shared by main, Session and the Phone it builds, so Chinese text
     * prints intact and each line shows as soon as it is written.
     */
    static final PrintStream OUT = new PrintStream(System.out, true, StandardCharsets.UTF_8);

    public static void main(String[] args) {
        OUT.println("server: " + Phone.startServer());
        // Session runs as a JUnit test because Robolectric sets up the Android environment only
        // inside its runner; each failure's stack trace is printed below.
        Result result = new JUnitCore().run(Session.class);
        for (Failure f : result.getFailures()) {
            OUT.println(f.getTrace());
        }
        // Exit status is 0 when the run succeeded and 1 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Gives the simulated screen a size of 360dp by 800dp.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h800dp")
    public static class Session {

        @Test
        public void run() throws Exception {
            Phone phone = new Phone(OUT);
            phone.launch();
            // Launch and settle before the prompt, so the first command acts on the started app.
            phone.settle();
            OUT.println("ready: screen, tap TEXT-or-ID, longpress TEXT-or-ID, type ID TEXT, back, home, pull ID, more ID,"
                    + " scroll ID [up], drag ID FROM TO, open ACTIVITY [KEY=VALUE ...], push TITLE|BODY|EXTRA, wait SECONDS,"
                    + " answer [FILE], cancel, network off|on, wxpay ERRCODE, quit");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            // The loop ends on end of input, or on quit, which returns and so lets the test pass.
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped, so a script can carry notes.
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                OUT.println("> " + line);
                // Limit 2 keeps the argument whole: "type et_msg 12 34" gives command "type" and
                // argument "et_msg 12 34", which the type case splits again into id "et_msg" and
                // text "12 34".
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
                        case "home": phone.home(); break;
                        case "pull": phone.pull(arg, false); break;
                        case "more": phone.pull(arg, true); break;
                        case "scroll": {
                            String[] p = arg.split("\\s+");
                            // Any second word other than up scrolls down.
                            phone.scroll(p[0], p.length > 1 && p[1].equals("up"));
                            break;
                        }
                        case "drag": {
                            String[] p = arg.split("\\s+");
                            // Fewer than three words, or a word that is not a number, throws a
                            // RuntimeException, which the catch below reports.
                            phone.drag(p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
                            break;
                        }
                        case "open": phone.open(arg.split("\\s+")[0], extras(arg)); break;
                        case "push": {
                            // Appending two bars always makes at least three pieces: "T|B" becomes
                            // "T|B||", which split with limit -1 gives T, B, empty, empty, so the
                            // extra is empty.
                            String[] p = (arg + "||").split("\\|", -1);
                            phone.push(p[0], p[1], p[2]);
                            break;
                        }
                        case "wait": phone.waitSeconds(Double.parseDouble(arg)); break;
                        case "answer": phone.answer(arg); break;
                        // cancel answers with null, while answer passes its text on, possibly
                        // empty.
                        case "cancel": phone.answer(null); break;
                        // Any argument other than on turns the network off.
                        case "network": phone.network(arg.equals("on")); break;
                        case "wxpay": {
                            // The WeChat app stands in here: it hands back no paid result, as no payment is made.
                            if (Integer.parseInt(arg) == 0) {
                                OUT.println("! no payment is made here: the WeChat app answers -1 (error) or -2 (cancelled)");
                            } else {
                                phone.wechatPayResult(Integer.parseInt(arg));
                            }
                            break;
                        }
                        case "quit": return;
                        default: OUT.println("unknown command");
                    }
                } catch (AssertionError | RuntimeException e) {
                    OUT.println("! " + e.getMessage());
                }
            }
        }

        /** KEY=VALUE pairs after the activity's name: a string; KEY:int=VALUE an int, KEY:boolean=VALUE a boolean. */
        private static Intent extras(String arg) {
            Intent intent = new Intent();
            String[] p = arg.split("\\s+");
            // Starts at 1 to skip the activity name: "Foo id:int=5 vip:boolean=true name=x" puts
            // int id 5, boolean vip true and string name "x".
            for (int i = 1; i < p.length; i++) {
                String[] kv = p[i].split("=", 2);
                // A word with no = gets an empty value, which parseInt rejects with a
                // NumberFormatException when the key ends in :int.
                String v = kv.length > 1 ? kv[1] : "";
                if (kv[0].endsWith(":int")) {
                    // 4 and 8 are the lengths of ":int" and ":boolean", which are cut from the
                    // key; parseBoolean gives false for anything but true in any letter case.
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(v));
                } else if (kv[0].endsWith(":boolean")) {
                    intent.putExtra(kv[0].substring(0, kv[0].length() - 8), Boolean.parseBoolean(v));
                } else {
                    intent.putExtra(kv[0], v);
                }
            }
            return intent;
        }
    }
}
