// Stand-in for the app's backend (local runs and tests only): the REST endpoints the app's
// Retrofit interfaces (app/api2/*.kt) call, each working on the in-memory Store.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Store.list;
import static stubs.server.Store.map;
import static stubs.server.Store.num;
import static stubs.server.StubServer.route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import stubs.server.Store.Member;
import stubs.server.Store.Session;
import stubs.server.StubServer.Http;
import stubs.server.StubServer.Req;

final class Api {
    private Api() {}

    static Http notFound() { return new Http(404, "Not Found"); }

    static Http fieldError(String field, String message) {
        return new Http(422, Json.write(obj("errors", obj(field, List.of(message)))));
    }

    static <T> T found(T t) {
        if (t == null) throw notFound();
        return t;
    }

    static Map<String, Object> network(Store st) { return map(st.seed.get("network")); }

    static void register() {
        // ---- sessions and members ----
        route("POST", "member_sessions", r -> {
            Store st = r.st;
            if ("true".equals(r.form.get("member_session[unregistered]"))) return st.sessionJson(st.newSession(st.newMember(st.nextId(), null, null)));
            Member m = st.byEmail(r.form.get("member_session[username]"));
            if (m == null) throw fieldError("email", "is not registered");
            if (!st.checkPassword(m, r.form.get("member_session[password]"))) throw fieldError("password", "is incorrect");
            return st.sessionJson(st.newSession(m));
        });
        route("POST", "member_sessions/sso_token", r -> {
            for (Session s : r.st.sessions.values())
                if (s.ssoToken.equals(r.form.get("member_session[id]")) && r.st.session(s.key) != null)
                    return r.st.sessionJson(r.st.newSession(r.st.members.get(s.memberId)));
            throw notFound();
        });
        route("GET", "member_sessions/*", r -> r.st.sessionJson(found(r.st.session(r.p.get(0)))));
        route("DELETE", "member_sessions/*", r -> {
            Session s = found(r.st.session(r.p.get(0)));
            if (!s.key.equals(r.q.get("api_key"))) throw new Http(403, "Access Denied");
            r.st.sessions.remove(s.key);
            r.st.streams.remove(s.memberId);
            return obj();
        });
        route("POST", "members", Api::signUp);
        route("POST", "members/send_reset_password", r -> {
            Member m = found(r.st.byEmail(r.form.get("username")));
            r.st.resetRequests.add(m.email);
            return obj();
        });
        route("POST", "members/username_available", r ->
                obj("available", r.st.byEmail(r.form.get("username")) == null, "network_name", network(r.st).get("name")));
        route("POST", "social_identities", Api::socialIdentity);
        route("POST", "member_events", r -> {
            r.member().events.add(r.form.get("event"));
            return obj();
        });

        // ---- member settings ----
        route("POST", "members/*/preferred_quality", r -> {
            Member m = r.self(0);
            long qid = Long.parseLong(String.valueOf(r.form.get("quality_id")));
            if (quality(r.st, qid) == null) throw fieldError("quality_id", "is invalid");
            String conn = r.form.get("connection_class"), cat = r.form.get("client_device_category");
            m.preferredQualities.removeIf(q -> q.get("connection_class").equals(conn) && String.valueOf(q.get("client_device_category")).equals(cat));
            m.preferredQualities.add(obj("quality_id", qid, "client_device_category", cat, "connection_class", conn));
            return obj();
        });
        route("GET", "members/*/preferred_qualities", r -> r.self(0).preferredQualities);
        route("GET", "qualities", r -> {
            List<Object> out = new ArrayList<>();
            for (Object o : list(r.st.seed, "qualities")) {
                Map<String, Object> q = map(o);
                boolean fits = r.conn == null || "true".equals(r.q.get("all")) || list(q, "connection_classes").contains(r.conn.toLowerCase(Locale.ROOT));
                if (fits) out.add(qualityJson(q));
            }
            return out;
        });
        route("GET", "members/*/data_preferences", r -> {
            Member m = r.self(0);
            return m.dataPreferences != null ? m.dataPreferences : obj("consented_at", null, "newsletters", null, "marketing_and_promotions", null,
                    "personalize_ads", null, "gdpr", null, "member_id", m.id, "network_id", network(r.st).get("id"));
        });
        route("PUT", "members/*/data_preferences", r -> {
            Member m = r.self(0);
            Map<String, Object> in = map(found(map(r.json).get("data_preference")));
            Map<String, Object> p = obj("consented_at", in.getOrDefault("consented_at", Store.iso(System.currentTimeMillis())));
            for (String k : List.of("newsletters", "marketing_and_promotions", "personalize_ads", "gdpr")) p.put(k, in.get(k));
            p.put("member_id", m.id);
            p.put("network_id", network(r.st).get("id"));
            m.dataPreferences = p;
            return obj();
        });
        route("GET", "setting_groups/*", r -> {
            List<Object> out = new ArrayList<>();
            for (Object g : list(r.st.seed, "setting_groups")) if (map(g).get("key").equals(r.p.get(0))) out.add(g);
            if (out.isEmpty()) throw notFound();
            return out;
        });
        route("GET", "mobile/notification", r -> r.st.seed.get("notification"));
        route("GET", "ping", r -> obj("time", Store.pingTime(System.currentTimeMillis()), "api_version", 1.0, "country", "US", "ip", r.ip));

        // ---- follows and favourites ----
        route("GET", "members/*/favorites/channels", r -> r.st.favoritesJson(r.self(0)));
        route("POST", "members/*/favorites/channels", r -> {
            Member m = r.self(0);
            Map<Long, Integer> next = new LinkedHashMap<>();
            for (Object o : list(map(r.json), "favorites")) {
                long id = num(map(o).get("channel_id"));
                if (!r.st.channels.containsKey(id)) throw fieldError("channel_id", "is invalid");
                next.put(id, (int) num(map(o).get("position")));
            }
            m.favorites.clear();
            m.favorites.putAll(next);
            return r.st.favoritesJson(m);
        });
        route("GET", "members/*/followed_items/playlist", r -> {
            List<Object> out = new ArrayList<>();
            for (Long id : r.self(0).followedPlaylists.keySet()) out.add(r.st.playlistJson(r.st.playlists.get(id)));
            return out;
        });
        route("POST", "members/*/followed_items/playlist/*", r -> follow(r.self(0).followedPlaylists, r.st.playlists, r.pl(1)));
        route("DELETE", "members/*/followed_items/playlist/*", r -> unfollow(r.self(0).followedPlaylists, r.pl(1)));
        route("GET", "members/*/followed_items/show", Api::followedShows);
        route("POST", "members/*/followed_items/show/*", r -> follow(r.self(0).followedShows, r.st.shows, r.pl(1)));
        route("DELETE", "members/*/followed_items/show/*", r -> unfollow(r.self(0).followedShows, r.pl(1)));

        // ---- channels, tracks, votes ----
        route("GET", "channels", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.channels.values()) out.add(r.st.channelJson(c));
            return out;
        });
        route("GET", "channel_filters", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> f : r.st.filters.values()) out.add(r.st.filterJson(f));
            return out;
        });
        route("GET", "currently_playing", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> c : r.st.channels.values()) out.add(nowPlaying(r.st, c));
            return out;
        });
        route("GET", "currently_playing/channel/*", r -> nowPlaying(r.st, found(r.st.channels.get(r.pl(0)))));
        route("GET", "tracks/*", r -> {
            found(r.st.tracks.get(r.pl(0)));
            return r.st.trackJson(r.pl(0), r.host);
        });
        route("POST", "tracks/*/vote/*", r -> vote(r, r.p.get(1), null, null));
        route("POST", "tracks/*/vote/channel/*/*", r -> {
            found(r.st.channels.get(r.pl(1)));
            return vote(r, r.p.get(2), r.pl(1), null);
        });
        route("POST", "tracks/*/vote/playlist/*/*", r -> {
            found(r.st.playlists.get(r.pl(1)));
            return vote(r, r.p.get(2), null, r.pl(1));
        });
        route("DELETE", "tracks/*/vote", Api::unvote);
        route("DELETE", "tracks/*/vote/channel/*", Api::unvote);
        route("DELETE", "tracks/*/vote/playlist/*", Api::unvote);
        route("GET", "members/*/track_votes", r -> {
            Member m = r.self(0);
            String type = r.q.get("vote_type");
            List<Object> out = new ArrayList<>();
            List<Long> ids = new ArrayList<>(m.votes.keySet());
            for (int i = ids.size() - 1; i >= 0; i--) {
                Store.Vote v = m.votes.get(ids.get(i));
                if (type != null && v.up != type.equals("up")) continue;
                out.add(obj("track_id", ids.get(i), "channel_id", v.channelId, "playlist_id", v.playlistId,
                        "playlist", v.playlistId == null ? null : r.st.playlistJson(r.st.playlists.get(v.playlistId)),
                        "up", v.up, "down", !v.up, "track", r.st.trackJson(ids.get(i), r.host)));
            }
            return r.page(out, 25);
        });

        // ---- playback: routines, history, skips, streaming ----
        route("GET", "routines/channel/*", r -> r.st.routine(found(r.st.channels.get(r.pl(0))), System.currentTimeMillis(), r.host));
        route("GET", "routines/*", r -> {
            long[] rt = found(r.st.routines.get(r.pl(0)));
            return r.st.routine(r.st.channels.get(rt[0]), rt[1], r.host);
        });
        route("GET", "listen_history", r -> {
            Member m = r.member();
            boolean playlist = r.q.containsKey("playlist_id");
            long ctx = Long.parseLong(String.valueOf(r.q.get(playlist ? "playlist_id" : "channel_id")));
            List<Object> out = new ArrayList<>();
            for (int i = m.history.size() - 1; i >= 0 && out.size() < 20; i--) {
                long[] h = m.history.get(i);
                if (h[0] == (playlist ? 1 : 0) && h[1] == ctx) out.add(obj("played_at", h[3] / 1000, "track", r.st.trackJson(h[2], r.host)));
            }
            return out;
        });
        route("POST", "listen_history", r -> {
            Member m = r.member();
            boolean playlist = r.q.containsKey("playlist_id");
            long ctx = Long.parseLong(String.valueOf(r.q.get(playlist ? "playlist_id" : "channel_id")));
            long track = Long.parseLong(String.valueOf(r.q.get("track_id")));
            found(r.st.tracks.get(track));
            if (playlist ? ctx != 0 && !r.st.playlists.containsKey(ctx) : !r.st.channels.containsKey(ctx)) throw notFound();
            m.history.add(new long[] {playlist ? 1 : 0, ctx, track, System.currentTimeMillis()});
            if (playlist) m.played.computeIfAbsent(ctx, k -> new HashSet<>()).add(track);
            return obj();
        });
        route("GET", "skip_rulesets/active", r -> {
            Member m = r.member();
            Map<String, Object> rs = ruleset(r.st, m);
            long[] w = skipWindow(r.st, m);
            return obj("window_unit", rs.get("window_unit"), "window_duration", rs.get("window_duration"), "limit", rs.get("limit"),
                    "skips_remaining", Math.max(0, num(rs.get("limit")) - w[1]), "expires_at", w[0] == 0 ? null : Store.skipTime(w[0] + windowMs(rs)));
        });
        route("POST", "skip_events", r -> {
            Member m = r.member();
            found(r.st.tracks.get(Long.parseLong(String.valueOf(r.form.get("track_id")))));
            Map<String, Object> rs = ruleset(r.st, m);
            long[] w = skipWindow(r.st, m);
            long left = num(rs.get("limit")) - w[1];
            if (left <= 0) throw fieldError("skips_remaining", "no skips left until " + Store.skipTime(w[0] + windowMs(rs)));
            long now = System.currentTimeMillis();
            if (w[0] == 0) m.skipWindowStart = now;
            String event = r.form.get("event_id");
            m.skips.add(new long[] {now, event == null ? 0 : Long.parseLong(event)});
            return obj("skips_remaining", left - 1, "expires_at", Store.skipTime(m.skipWindowStart + windowMs(rs)));
        });
        route("POST", "streaming/*", r -> {
            Session s = null;
            for (Session x : r.st.sessions.values()) if (x.audioToken.equals(r.p.get(0)) && r.st.session(x.key) != null) s = x;
            found(s);
            long now = System.currentTimeMillis(), window = 2000 * checkInSeconds(r.st);
            Object[] cur = r.st.streams.get(s.memberId);
            if (cur != null && !cur[0].equals(s.audioToken) && now - (long) cur[1] < window)
                throw new Http(429, Json.write(obj("network", obj("key", network(r.st).get("key"), "name", network(r.st).get("name")))));
            r.st.streams.put(s.memberId, new Object[] {s.audioToken, now});
            return obj();
        });
        route("POST", "performance_events", r -> {
            r.st.performanceEvents.addAll((List<?>) r.json);
            return obj();
        });

        // ---- playlists and curators ----
        route("GET", "playlists", r -> {
            List<Map<String, Object>> all = sortPlaylists(r.st, new ArrayList<>(r.st.playlists.values()), r.q.get("order_by"));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.page(all, 25)) out.add(r.st.playlistJson(p));
            return out;
        });
        route("GET", "playlists/upvote", r -> {
            Member m = r.member();
            List<Long> ids = upvoted(m);
            if (ids.isEmpty()) throw notFound();
            long seconds = 0;
            for (long id : ids) seconds += r.st.lengthMs(id) / 1000;
            return obj("id", 0L, "name", "Likes", "slug", "upvote", "description", "Tracks you liked.", "duration", (seconds / 60) + " min",
                    "follow_count", 0L, "track_count", (long) ids.size(), "length", seconds, "play_count", 0L, "popularity", 0.0,
                    "tags", List.of(), "images", obj());
        });
        route("POST", "playlists/upvote/play", r -> {
            List<Long> ids = upvoted(r.member());
            if (ids.isEmpty()) throw notFound();
            return play(r, 0, ids, null);
        });
        route("GET", "playlists/*", r -> r.st.playlistJson(found(playlist(r.st, r.p.get(0)))));
        route("POST", "playlists/*/play", r -> {
            Map<String, Object> p = found(r.st.playlists.get(r.pl(0)));
            List<Long> ids = new ArrayList<>();
            for (Object t : list(p, "track_ids")) ids.add(num(t));
            return play(r, r.pl(0), ids, p);
        });
        route("GET", "curators/*", r -> r.st.curatorJson(found(curator(r.st, r.p.get(0)))));
        route("GET", "curators/*/playlists", r -> {
            long id = num(found(curator(r.st, r.p.get(0))).get("id"));
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> p : r.st.playlists.values()) if (num(p.get("curator_id")) == id) mine.add(p);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> p : r.page(sortPlaylists(r.st, mine, "popularity"), 25)) out.add(r.st.playlistJson(p));
            return out;
        });

        // ---- shows and events ----
        route("GET", "shows", r -> {
            String style = r.q.get("facets[channel_filter_name][]");
            Set<Object> chans = null;
            if (style != null) {
                chans = new HashSet<>();
                for (Map<String, Object> f : r.st.filters.values())
                    if (style.equalsIgnoreCase((String) f.get("name")) || style.equals(f.get("key"))) chans.addAll(list(f, "channel_ids"));
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> s : r.st.shows.values()) {
                boolean fits = chans == null;
                for (Object c : list(s, "channel_ids")) fits |= chans != null && chans.contains(c);
                if (fits) all.add(s);
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> s : r.page(all, 24)) out.add(r.st.showJson(s, r.memberOrNull(), true));
            return obj("results", out);
        });
        route("GET", "shows/*", r -> r.st.showJson(found(show(r.st, r.p.get(0))), r.memberOrNull(), true));
        route("GET", "shows/*/episodes", r -> {
            Map<String, Object> s = found(show(r.st, r.p.get(0)));
            List<Object> eps = new ArrayList<>(list(s, "episodes"));
            eps.sort(Comparator.comparing((Object e) -> (String) map(e).get("start_at")).reversed());
            List<Object> out = new ArrayList<>();
            for (Object e : r.page(eps, 10)) out.add(r.st.episodeJson(s, map(e), r.host, r.memberOrNull()));
            return out;
        });
        route("GET", "shows/*/episodes/*", r -> {
            Map<String, Object> s = found(show(r.st, r.p.get(0)));
            for (Object e : list(s, "episodes")) if (map(e).get("slug").equals(r.p.get(1))) return r.st.episodeJson(s, map(e), r.host, r.memberOrNull());
            throw notFound();
        });
        route("GET", "events", r -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : r.st.upcomingEvents()) out.add(r.st.eventJson(e, r.memberOrNull(), true));
            return out;
        });
        route("GET", "events/*", r -> {
            Map<String, Object> e = found(r.st.events.get(r.pl(0)));
            List<Object> tracks = new ArrayList<>();
            long at = r.st.eventStart(e);
            for (Object t : list(e, "track_ids")) {
                tracks.add(r.st.trackInContext(num(t), r.host, "event", at, r.st.eventEnd(e)));
                at += r.st.lengthMs(num(t));
            }
            return obj("id", e.get("id"), "tracks", tracks);
        });

        // ---- search ----
        route("GET", "search", r -> {
            String q = r.q.get("q");
            return obj("channels", overview(searchChannels(r.st, q), r.st::channelJson),
                    "shows", overview(searchShows(r.st, q), s -> r.st.showJson(s, r.memberOrNull(), true)),
                    "playlists", overview(searchPlaylists(r.st, q), r.st::playlistJson));
        });
        route("GET", "search/channels", r -> render(r.page(searchChannels(r.st, r.q.get("q")), 10), r.st::channelJson));
        route("GET", "search/playlists", r -> obj("results", render(r.page(searchPlaylists(r.st, r.q.get("q")), 10), r.st::playlistJson)));
        route("GET", "search/shows", r -> render(r.page(searchShows(r.st, r.q.get("q")), 10), s -> r.st.showJson(s, r.memberOrNull(), true)));

        // ---- premium: pass, plans, subscriptions, purchase verification ----
        route("GET", "members/*/premium_pass/*", r -> passJson(r.st, r.self(0)));
        route("POST", "members/*/premium_pass/*", r -> {
            Member m = r.self(0);
            long days = num(r.st.seed.getOrDefault("premium_pass_days", 0L)), now = System.currentTimeMillis();
            if (m.pass == null && days > 0) m.pass = obj("activated", now, "expires", now + days * 86_400_000L, "device_uid", r.p.get(1));
            return passJson(r.st, m);
        });
        route("GET", "plans/all/mobile/*", r -> {
            List<Object> out = new ArrayList<>();
            for (Object p : found(plans(r.st, r.p.get(0)))) out.add(obj("key", map(p).get("key"), "products", map(p).get("products")));
            return out;
        });
        route("GET", "plans/active/mobile/*", r -> {
            for (Object p : found(plans(r.st, r.p.get(0))))
                if (Boolean.TRUE.equals(map(p).get("active"))) return obj("key", map(p).get("key"), "products", map(p).get("products"));
            throw notFound();
        });
        route("GET", "members/*/subscriptions/active", r -> r.st.activeSubscriptions(r.self(0)));
        route("GET", "members/*/subscriptions/payments/*", r -> {
            Member m = r.self(0);
            checkApiKey(r, m);
            return paymentJson(found(m.payments.get(r.pl(1))));
        });
        route("POST", "members/*/subscriptions/mobile/*/*", Api::verifyPurchase);
    }

    // ---- handlers too long for a lambda ----

    static Object signUp(Req r) {
        Store st = r.st;
        String email = r.form.get("member[email]"), pw = r.form.get("member[password]");
        Map<String, Object> errors = new LinkedHashMap<>();
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            errors.put("email", List.of(email == null || email.isBlank() ? "can't be blank" : "is invalid"));
        else if (st.byEmail(email) != null) throw new Http(422, "{\"errors\":{\"email\":[\"is already in use\"]}}");
        if (pw == null || pw.length() < 6) errors.put("password", List.of("is too short (minimum is 6 characters)"));
        else if (!pw.equals(r.form.get("member[password_confirmation]"))) errors.put("password_confirmation", List.of("doesn't match Password"));
        if (!errors.isEmpty()) throw new Http(422, Json.write(obj("errors", errors)));
        Member m = r.memberOrNull();
        if (m != null && m.unregistered) {
            m.email = email.trim();
            m.unregistered = false;
            st.setPassword(m, pw);
        } else m = st.newMember(st.nextId(), email.trim(), pw);
        r.status = 201;
        return st.memberJson(m);
    }

    static Object socialIdentity(Req r) {
        Store st = r.st;
        Map<String, Object> b = map(r.json);
        String email = (String) b.get("email"), pw = (String) b.get("password");
        Object token = b.get("user_token"), provider = b.get("identity_provider");
        if (token == null || provider == null) throw fieldError("user_token", "can't be blank");
        String identity = provider + ":" + token;
        Long linked = st.identities.get(identity);
        if (linked != null && st.members.containsKey(linked)) return st.sessionJson(st.newSession(st.members.get(linked)));
        if (email == null || email.isBlank()) throw new Http(422, "{\"email\":[\"email_required\"]}");
        Member m = st.byEmail(email);
        if (m != null) {
            if (pw == null || pw.isEmpty()) throw new Http(422, "{\"email\":[\"is already in use\"]}");
            if (!st.checkPassword(m, pw)) throw new Http(403, "Access Denied");
        } else {
            m = st.newMember(st.nextId(), email.trim(), null);
            m.firstName = (String) b.get("display_name");
            r.status = 201;
        }
        st.identities.put(identity, m.id);
        return st.sessionJson(st.newSession(m));
    }

    static Object followedShows(Req r) {
        Member m = r.self(0);
        Store st = r.st;
        List<Map<String, Object>> all = new ArrayList<>();
        for (Long id : m.followedShows.keySet()) all.add(st.shows.get(id));
        String order = r.q.getOrDefault("order_by", "follow_date");
        Map<String, Comparator<Map<String, Object>>> keys = Map.of(
                "follow_date", Comparator.comparing(s -> m.followedShows.get(num(s.get("id")))),
                "name", Comparator.comparing(s -> ((String) s.get("name")).toLowerCase(Locale.ROOT)),
                "channel", Comparator.comparing(s -> ((String) st.channels.get(num(list(s, "channel_ids").get(0))).get("name")).toLowerCase(Locale.ROOT)),
                "popularity", Comparator.comparing(s -> num(s.getOrDefault("popularity", 0L)) + st.followers(num(s.get("id")), true)),
                "newest", Comparator.comparing(s -> num(s.get("id"))));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : order(all, order, keys, "follow_date")) out.add(st.showJson(s, m, true));
        return out;
    }

    static Object verifyPurchase(Req r) {
        Store st = r.st;
        Member m = r.self(0);
        checkApiKey(r, m);
        Map<String, Object> plan = null;
        for (Object p : found(plans(st, r.p.get(1)))) if (map(p).get("key").equals(r.p.get(2))) plan = map(p);
        found(plan);
        String data = String.valueOf(r.form.get("purchase_data")), token = data, pkg = null;
        try {
            Map<String, Object> d = map(Json.parse(data));
            token = String.valueOf(d.get("purchaseToken"));
            pkg = (String) d.get("packageName");
        } catch (RuntimeException notJson) { /* the raw text is the token */ }
        for (Map<String, Object> pay : m.payments.values()) if (token.equals(pay.get("_token"))) return paymentJson(pay);
        String status = "failed";
        for (Object o : list(st.seed, "purchases")) {
            Map<String, Object> known = map(o);
            if (token.equals(known.get("token")) && num(known.get("member_id")) == m.id && plan.get("key").equals(known.get("plan_key")))
                status = (String) known.get("status");
        }
        long now = System.currentTimeMillis(), id = st.nextId();
        boolean paid = status.equals("completed");
        Map<String, Object> pay = obj("id", id, "status", status, "expires_on", paid ? Store.iso(now + 30 * 86_400_000L) : null,
                "payment_type", obj("key", "google_play"), "trial", false, "network_id", network(st).get("id"),
                "transaction_details", obj("packageName", pkg), "_token", token);
        m.payments.put(id, pay);
        if (paid) m.subscriptions.add(obj("id", st.nextId(), "auto_renew", true, "status", "active", "type", "mobile",
                "expires_on", pay.get("expires_on"), "renewal_period", "P1M", "trial_days", 0L, "trial", false,
                "services", list(plan, "services"), "plan", obj("key", plan.get("key"), "name", plan.get("name"))));
        return paymentJson(pay);
    }

    // ---- helpers ----

    static Map<String, Object> paymentJson(Map<String, Object> pay) {
        Map<String, Object> out = new LinkedHashMap<>(pay);
        out.remove("_token");
        return out;
    }

    static void checkApiKey(Req r, Member m) {
        String key = r.q.get("api_key");
        if (key != null && !key.equals(m.apiKey) && !key.equals(r.session.key)) throw new Http(403, "Access Denied");
    }

    static List<Object> plans(Store st, String type) {
        Map<String, Object> all = map(st.seed.get("plans"));
        return all.containsKey(type) ? list(all, type) : null;
    }

    static Map<String, Object> passJson(Store st, Member m) {
        long days = num(st.seed.getOrDefault("premium_pass_days", 0L));
        Map<String, Object> p = m.pass;
        String status = p == null ? (days > 0 ? "ready" : "unavailable") : (long) p.get("expires") > System.currentTimeMillis() ? "active" : "expired";
        return obj("status", status, "activated_at", p == null ? null : Store.iso((long) p.get("activated")),
                "expires_at", p == null ? null : Store.iso((long) p.get("expires")), "duration_days", days);
    }

    static Map<String, Object> quality(Store st, long id) {
        for (Object q : list(st.seed, "qualities")) if (num(map(q).get("id")) == id) return map(q);
        return null;
    }

    static Map<String, Object> qualityJson(Map<String, Object> q) {
        Map<String, Object> out = new LinkedHashMap<>(q);
        out.remove("connection_classes");
        return out;
    }

    static Object follow(Map<Long, Long> followed, Map<Long, Map<String, Object>> items, long id) {
        found(items.get(id));
        followed.putIfAbsent(id, System.currentTimeMillis());
        return obj();
    }

    static Object unfollow(Map<Long, Long> followed, long id) {
        found(followed.remove(id));
        return obj();
    }

    static Map<String, Object> nowPlaying(Store st, Map<String, Object> c) {
        long[] pos = st.channelPosition(c, System.currentTimeMillis());
        long id = num(list(c, "track_ids").get((int) pos[0]));
        Map<String, Object> t = st.tracks.get(id);
        return obj("channel_id", c.get("id"), "channel_key", c.get("key"), "track", obj("id", id, "display_artist", map(t.get("artist")).get("name"),
                "display_title", t.get("title"), "start_time", Store.iso(pos[1]), "duration", (double) num(t.get("length"))));
    }

    static Object vote(Req r, String vote, Long channelId, Long playlistId) {
        Member m = r.member();
        found(r.st.tracks.get(r.pl(0)));
        if (!vote.equals("up") && !vote.equals("down")) throw fieldError("vote", "must be up or down");
        r.st.vote(m, r.pl(0), vote.equals("up"), channelId, playlistId);
        return obj();
    }

    static Object unvote(Req r) {
        found(r.member().votes.remove(r.pl(0)));
        return obj();
    }

    static List<Long> upvoted(Member m) {
        List<Long> ids = new ArrayList<>();
        m.votes.forEach((id, v) -> { if (v.up) ids.add(0, id); });
        return ids;
    }

    /** The next tracks of a playlist for this member, skipping the ones listened to; starts over when all are. */
    static Object play(Req r, long key, List<Long> ids, Map<String, Object> playlist) {
        Member m = r.member();
        Set<Long> played = m.played.computeIfAbsent(key, k -> new HashSet<>());
        played.retainAll(ids);
        if (played.size() >= ids.size()) played.clear();
        if (played.isEmpty() && playlist != null) playlist.put("play_count", num(playlist.get("play_count")) + 1);
        List<Long> rest = new ArrayList<>(ids);
        rest.removeAll(played);
        List<Object> tracks = new ArrayList<>();
        long at = System.currentTimeMillis();
        for (long id : rest.subList(0, Math.min(5, rest.size()))) {
            tracks.add(r.st.trackInContext(id, r.host, "playlist", at, at + 86_400_000L));
            at += r.st.lengthMs(id);
        }
        return obj("last_tracks", rest.size() <= 5, "tracks", tracks, "current_progress", obj("played_tracks", (long) played.size(),
                "remaining_tracks", (long) rest.size(), "percent_complete", 100.0 * played.size() / ids.size()));
    }

    static Map<String, Object> ruleset(Store st, Member m) {
        return map(map(st.seed.get("skip_rulesets")).get(st.premium(m) ? "premium" : "public"));
    }

    static long windowMs(Map<String, Object> rs) {
        long unit = switch (String.valueOf(rs.get("window_unit"))) {
            case "seconds" -> 1000L;
            case "minutes" -> 60_000L;
            case "days" -> 86_400_000L;
            case "weeks" -> 7 * 86_400_000L;
            case "month" -> 30 * 86_400_000L;
            case "years" -> 365 * 86_400_000L;
            default -> 3_600_000L;
        };
        return unit * num(rs.get("window_duration"));
    }

    /** The member's open skip window: {start or 0 when none is open, skips in it}. */
    static long[] skipWindow(Store st, Member m) {
        long now = System.currentTimeMillis();
        if (m.skipWindowStart == 0 || now >= m.skipWindowStart + windowMs(ruleset(st, m))) return new long[] {0, 0};
        long n = m.skips.stream().filter(s -> s[0] >= m.skipWindowStart).count();
        return new long[] {m.skipWindowStart, n};
    }

    static long checkInSeconds(Store st) {
        for (Object g : list(st.seed, "setting_groups"))
            for (Object s : list(map(g), "settings"))
                if ("parallel_streaming_check_in_interval".equals(map(s).get("key"))) return Long.parseLong((String) map(s).get("value"));
        return 60;
    }

    static Map<String, Object> playlist(Store st, String idOrSlug) {
        for (Map<String, Object> p : st.playlists.values()) if (idOrSlug.equals(String.valueOf(p.get("id"))) || idOrSlug.equals(p.get("slug"))) return p;
        return null;
    }

    static Map<String, Object> show(Store st, String idOrSlug) {
        for (Map<String, Object> s : st.shows.values()) if (idOrSlug.equals(String.valueOf(s.get("id"))) || idOrSlug.equals(s.get("slug"))) return s;
        return null;
    }

    static Map<String, Object> curator(Store st, String slug) {
        for (Map<String, Object> c : st.curators.values()) if (slug.equals(c.get("slug"))) return c;
        return null;
    }

    /** Sorts by "key", "key+asc", "key_sort+desc" and the like; names sort up by default, the rest down. */
    static <T> List<T> order(List<T> items, String orderBy, Map<String, Comparator<T>> keys, String def) {
        String[] parts = (orderBy == null ? def : orderBy).trim().split("[ +]");
        String key = parts[0].replace("_sort", "");
        Comparator<T> c = keys.getOrDefault(key, keys.get(def));
        boolean asc = parts.length > 1 ? parts[1].equals("asc") : key.equals("name") || key.equals("channel");
        items.sort(asc ? c : c.reversed());
        return items;
    }

    static List<Map<String, Object>> sortPlaylists(Store st, List<Map<String, Object>> all, String orderBy) {
        Map<String, Comparator<Map<String, Object>>> keys = Map.of(
                "popularity", Comparator.comparing(p -> (Double) st.playlistJson(p).get("popularity")),
                "play_count", Comparator.comparing(p -> num(p.get("play_count"))),
                "follow_count", Comparator.comparing(p -> st.followers(num(p.get("id")), false)),
                "name", Comparator.comparing(p -> ((String) p.get("name")).toLowerCase(Locale.ROOT)),
                "newest", Comparator.comparing(p -> (String) p.get("created_at")),
                "created_at", Comparator.comparing(p -> (String) p.get("created_at")));
        return order(all, orderBy, keys, "popularity");
    }

    static boolean hit(String q, Object... fields) {
        if (q == null || q.isBlank()) return false;
        String needle = q.trim().toLowerCase(Locale.ROOT);
        for (Object f : fields) if (f != null && f.toString().toLowerCase(Locale.ROOT).contains(needle)) return true;
        return false;
    }

    static List<Map<String, Object>> searchChannels(Store st, String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : st.channels.values()) if (hit(q, c.get("name"), c.get("key"), c.get("description"), c.get("channel_director"))) out.add(c);
        return out;
    }

    static List<Map<String, Object>> searchPlaylists(Store st, String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : st.playlists.values()) {
            List<Object> tagNames = new ArrayList<>();
            for (Object t : list(p, "tag_ids")) tagNames.add(st.tags.get(num(t)).get("name"));
            if (hit(q, p.get("name"), p.get("description"), st.curators.get(num(p.get("curator_id"))).get("name"), tagNames)) out.add(p);
        }
        return sortPlaylists(st, out, "popularity");
    }

    static List<Map<String, Object>> searchShows(Store st, String q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> s : st.shows.values()) if (hit(q, s.get("name"), s.get("artists_tagline"), s.get("description"))) out.add(s);
        return out;
    }

    static List<Object> render(List<Map<String, Object>> items, Function<Map<String, Object>, Object> f) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> i : items) out.add(f.apply(i));
        return out;
    }

    static Map<String, Object> overview(List<Map<String, Object>> found, Function<Map<String, Object>, Object> f) {
        return obj("total", (long) found.size(), "items", render(found.subList(0, Math.min(10, found.size())), f));
    }
}
