// Stand-in for the app's backend (local runs and tests only): the REST endpoints that the app's
// Retrofit interfaces (app/api2/*.kt) call, each working on the in-memory Store.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Store.iso;
import static stubs.server.Store.list;
import static stubs.server.Store.map;
import static stubs.server.Store.num;
import static stubs.server.StubServer.route;

import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import stubs.server.Store.Member;
import stubs.server.Store.Session;
import stubs.server.StubServer.Http;
import stubs.server.StubServer.Req;

final class Api {
    private static Store st;
    private static final long DAY = 86_400_000L;

    static Http notFound() { return new Http(404, "Not Found"); }

    static Http fieldError(String field, String message) { return new Http(422, Json.write(obj("errors", obj(field, List.of(message))))); }

    static <T> T found(T t) {
        if (t == null) throw notFound();
        return t;
    }

    static <T> List<Object> each(Collection<T> items, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T i : items) out.add(f.apply(i));
        return out;
    }

    static <T> List<T> where(Collection<T> items, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T i : items) if (p.test(i)) out.add(i);
        return out;
    }

    static Map<String, Object> network() { return map(st.seed.get("network")); }

    static long now() { return System.currentTimeMillis(); }

    static long longParam(Map<String, String> m, String k) { return Long.parseLong(String.valueOf(m.get(k))); }

    static void register(Store store) {
        st = store;
        // ---- sessions and members ----
        route("POST", "member_sessions", r -> {
            if ("true".equals(r.form.get("member_session[unregistered]"))) return st.sessionJson(st.newSession(st.newMember(st.nextId(), null, null)));
            Member m = st.byEmail(r.form.get("member_session[username]"));
            if (m == null) throw fieldError("email", "is not registered");
            if (!st.checkPassword(m, r.form.get("member_session[password]"))) throw fieldError("password", "is incorrect");
            return st.sessionJson(st.newSession(m));
        });
        route("POST", "member_sessions/sso_token", r -> {
            for (Session s : st.sessions.values())
                if (s.ssoToken.equals(r.form.get("member_session[id]")) && st.session(s.key) != null) return st.sessionJson(st.newSession(st.members.get(s.memberId)));
            throw notFound();
        });
        route("GET", "member_sessions/*", r -> st.sessionJson(found(st.session(r.p.get(0)))));
        route("DELETE", "member_sessions/*", r -> {
            Session s = found(st.session(r.p.get(0)));
            if (!s.key.equals(r.q.get("api_key"))) throw new Http(403, "Access Denied");
            st.sessions.remove(s.key);
            return obj();
        });
        route("POST", "members", Api::signUp);
        route("POST", "members/send_reset_password", r -> {
            st.resetRequests.add(found(st.byEmail(r.form.get("username"))).email);
            return obj();
        });
        route("POST", "members/username_available", r -> obj("available", st.byEmail(r.form.get("username")) == null, "network_name", network().get("name")));
        route("POST", "social_identities", Api::socialIdentity);
        route("POST", "member_events", r -> {
            r.member().events.add(r.form.get("event"));
            return obj();
        });

        // ---- member settings ----
        route("POST", "members/*/preferred_quality", r -> {
            Member m = r.self(0);
            long qid = longParam(r.form, "quality_id");
            if (where(list(st.seed, "qualities"), q -> num(map(q).get("id")) == qid).isEmpty()) throw fieldError("quality_id", "is invalid");
            String conn = r.form.get("connection_class"), cat = r.form.get("client_device_category");
            m.preferredQualities.removeIf(q -> q.get("connection_class").equals(conn) && String.valueOf(q.get("client_device_category")).equals(cat));
            m.preferredQualities.add(obj("quality_id", qid, "client_device_category", cat, "connection_class", conn));
            return obj();
        });
        route("GET", "members/*/preferred_qualities", r -> r.self(0).preferredQualities);
        route("GET", "qualities", r -> each(where(list(st.seed, "qualities"), q -> r.conn == null || "true".equals(r.q.get("all"))
                || list(map(q), "connection_classes").contains(r.conn.toLowerCase(Locale.ROOT))), q -> {
            Map<String, Object> out = new LinkedHashMap<>(map(q));
            out.remove("connection_classes");
            return out;
        }));
        route("GET", "members/*/data_preferences", r -> {
            Member m = r.self(0);
            return m.dataPreferences != null ? m.dataPreferences : obj("consented_at", null, "newsletters", null, "marketing_and_promotions", null,
                    "personalize_ads", null, "gdpr", null, "member_id", m.id, "network_id", network().get("id"));
        });
        route("PUT", "members/*/data_preferences", r -> {
            Member m = r.self(0);
            Map<String, Object> in = map(found(map(r.json).get("data_preference")));
            Map<String, Object> p = obj("consented_at", in.getOrDefault("consented_at", iso(now())));
            for (String k : List.of("newsletters", "marketing_and_promotions", "personalize_ads", "gdpr")) p.put(k, in.get(k));
            p.put("member_id", m.id);
            p.put("network_id", network().get("id"));
            m.dataPreferences = p;
            return obj();
        });
        route("GET", "setting_groups/*", r -> {
            List<Object> groups = where(list(st.seed, "setting_groups"), g -> map(g).get("key").equals(r.p.get(0)));
            if (groups.isEmpty()) throw notFound();
            return groups;
        });
        route("GET", "mobile/notification", r -> st.seed.get("notification"));
        route("GET", "ping", r -> obj("time", Store.pingTime(now()), "api_version", 1.0, "country", "US", "ip", r.ip));

        // ---- follows and favourites ----
        route("GET", "members/*/favorites/channels", r -> st.favoritesJson(r.self(0)));
        route("POST", "members/*/favorites/channels", r -> {
            Member m = r.self(0);
            Map<Long, Integer> next = new LinkedHashMap<>();
            for (Object o : list(map(r.json), "favorites")) {
                long id = num(map(o).get("channel_id"));
                if (!st.channels.containsKey(id)) throw fieldError("channel_id", "is invalid");
                next.put(id, (int) num(map(o).get("position")));
            }
            m.favorites.clear();
            m.favorites.putAll(next);
            return st.favoritesJson(m);
        });
        route("GET", "members/*/followed_items/playlist", r -> each(r.self(0).followedPlaylists.keySet(), id -> st.playlistJson(st.playlists.get(id))));
        route("POST", "members/*/followed_items/playlist/*", r -> follow(r.self(0).followedPlaylists, st.playlists, r.pl(1)));
        route("DELETE", "members/*/followed_items/playlist/*", r -> unfollow(r.self(0).followedPlaylists, r.pl(1)));
        route("GET", "members/*/followed_items/show", r -> {
            Member m = r.self(0);
            Map<String, Comparator<Map<String, Object>>> keys = Map.of(
                    "follow_date", Comparator.comparing(s -> m.followedShows.get(num(s.get("id")))),
                    "name", Comparator.comparing(s -> ((String) s.get("name")).toLowerCase(Locale.ROOT)),
                    "channel", Comparator.comparing(s -> (String) st.channels.get(num(list(s, "channel_ids").get(0))).get("name")),
                    "popularity", Comparator.comparing(s -> num(s.get("popularity")) + st.followers(num(s.get("id")), true)),
                    "newest", Comparator.comparing(s -> num(s.get("id"))));
            List<Map<String, Object>> shows = new ArrayList<>(where(st.shows.values(), s -> m.followedShows.containsKey(num(s.get("id")))));
            return each(order(shows, r.q.get("order_by"), keys, "follow_date"), s -> st.showJson(s, m, true));
        });
        route("POST", "members/*/followed_items/show/*", r -> follow(r.self(0).followedShows, st.shows, r.pl(1)));
        route("DELETE", "members/*/followed_items/show/*", r -> unfollow(r.self(0).followedShows, r.pl(1)));

        // ---- channels, tracks, votes ----
        route("GET", "channels", r -> each(st.channels.values(), st::channelJson));
        route("GET", "channel_filters", r -> each(st.filters.values(), st::filterJson));
        route("GET", "currently_playing", r -> each(st.channels.values(), Api::nowPlaying));
        route("GET", "currently_playing/channel/*", r -> nowPlaying(found(st.channels.get(r.pl(0)))));
        route("GET", "tracks/*", r -> st.trackJson(num(found(st.tracks.get(r.pl(0))).get("id")), r.host));
        route("POST", "tracks/*/vote/*", r -> vote(r, r.p.get(1), null, null));
        route("POST", "tracks/*/vote/channel/*/*", r -> vote(r, r.p.get(2), num(found(st.channels.get(r.pl(1))).get("id")), null));
        route("POST", "tracks/*/vote/playlist/*/*", r -> vote(r, r.p.get(2), null, num(found(st.playlists.get(r.pl(1))).get("id"))));
        for (String path : List.of("tracks/*/vote", "tracks/*/vote/channel/*", "tracks/*/vote/playlist/*"))
            route("DELETE", path, r -> {
                found(r.member().votes.remove(r.pl(0)));
                return obj();
            });
        route("GET", "members/*/track_votes", r -> {
            Member m = r.self(0);
            String type = r.q.get("vote_type");
            List<Long> ids = new ArrayList<>(m.votes.keySet());
            java.util.Collections.reverse(ids);
            return r.page(each(where(ids, id -> type == null || m.votes.get(id).up == type.equals("up")), id -> {
                Store.Vote v = m.votes.get(id);
                return obj("track_id", id, "channel_id", v.channelId, "playlist_id", v.playlistId,
                        "playlist", v.playlistId == null ? null : st.playlistJson(st.playlists.get(v.playlistId)),
                        "up", v.up, "down", !v.up, "track", st.trackJson(id, r.host));
            }), 25);
        });

        // ---- playback: routines, history, skips, streaming ----
        route("GET", "routines/channel/*", r -> st.routine(found(st.channels.get(r.pl(0))), now(), r.host));
        route("GET", "routines/*", r -> {
            long[] rt = found(st.routines.get(r.pl(0)));
            return st.routine(st.channels.get(rt[0]), rt[1], r.host);
        });
        route("GET", "listen_history", r -> {
            Member m = r.member();
            int kind = r.q.containsKey("playlist_id") ? 1 : 0;
            long ctx = longParam(r.q, kind == 1 ? "playlist_id" : "channel_id");
            List<long[]> mine = where(m.history, h -> h[0] == kind && h[1] == ctx);
            java.util.Collections.reverse(mine);
            return each(mine.subList(0, Math.min(20, mine.size())), h -> obj("played_at", h[3] / 1000, "track", st.trackJson(h[2], r.host)));
        });
        route("POST", "listen_history", r -> {
            Member m = r.member();
            int kind = r.q.containsKey("playlist_id") ? 1 : 0;
            long ctx = longParam(r.q, kind == 1 ? "playlist_id" : "channel_id"), track = longParam(r.q, "track_id");
            found(st.tracks.get(track));
            found(kind == 1 ? (ctx == 0 ? "likes" : st.playlists.get(ctx)) : st.channels.get(ctx));
            m.history.add(new long[] {kind, ctx, track, now()});
            if (kind == 1) m.played.computeIfAbsent(ctx, k -> new HashSet<>()).add(track);
            return obj();
        });
        route("GET", "skip_rulesets/active", r -> {
            Member m = r.member();
            Map<String, Object> rs = ruleset(m);
            long[] w = skipWindow(m);
            return obj("window_unit", rs.get("window_unit"), "window_duration", rs.get("window_duration"), "limit", rs.get("limit"),
                    "skips_remaining", num(rs.get("limit")) - w[1], "expires_at", w[0] == 0 ? null : Store.skipTime(w[0] + windowMs(rs)));
        });
        route("POST", "skip_events", r -> {
            Member m = r.member();
            found(st.tracks.get(longParam(r.form, "track_id")));
            Map<String, Object> rs = ruleset(m);
            long[] w = skipWindow(m);
            long left = num(rs.get("limit")) - w[1];
            if (left <= 0) throw fieldError("skips_remaining", "no skips left until " + Store.skipTime(w[0] + windowMs(rs)));
            if (w[0] == 0) m.skipWindowStart = now();
            m.skips.add(new long[] {now(), r.form.containsKey("event_id") ? longParam(r.form, "event_id") : 0});
            return obj("skips_remaining", left - 1, "expires_at", Store.skipTime(m.skipWindowStart + windowMs(rs)));
        });
        route("POST", "streaming/*", r -> {
            Session s = found(where(st.sessions.values(), x -> x.audioToken.equals(r.p.get(0))).stream().findFirst().orElse(null));
            Object[] cur = st.streams.get(s.memberId);
            if (st.session(s.key) == null) throw notFound();
            if (cur != null && !cur[0].equals(s.audioToken) && now() - (long) cur[1] < 2000 * checkInSeconds())
                throw new Http(429, Json.write(obj("network", obj("key", network().get("key"), "name", network().get("name")))));
            st.streams.put(s.memberId, new Object[] {s.audioToken, now()});
            return obj();
        });
        route("POST", "performance_events", r -> {
            st.performanceEvents.addAll((List<?>) r.json);
            return obj();
        });

        // ---- playlists and curators ----
        route("GET", "playlists", r -> each(r.page(sortPlaylists(new ArrayList<>(st.playlists.values()), r.q.get("order_by")), 25), st::playlistJson));
        route("GET", "playlists/upvote", r -> {
            List<Long> ids = found(upvoted(r.member()));
            long seconds = 0;
            for (long id : ids) seconds += st.lengthMs(id) / 1000;
            return obj("id", 0L, "name", "Likes", "slug", "upvote", "description", "Tracks you liked.", "duration", (seconds / 60) + " min",
                    "follow_count", 0L, "track_count", (long) ids.size(), "length", seconds, "play_count", 0L, "popularity", 0.0, "tags", List.of(), "images", obj());
        });
        route("POST", "playlists/upvote/play", r -> play(r, 0, found(upvoted(r.member())), null));
        route("GET", "playlists/*", r -> st.playlistJson(found(bySlug(st.playlists.values(), r.p.get(0)))));
        route("POST", "playlists/*/play", r -> {
            Map<String, Object> p = found(st.playlists.get(r.pl(0)));
            return play(r, r.pl(0), each(list(p, "track_ids"), Store::num), p);
        });
        route("GET", "curators/*", r -> st.curatorJson(found(curator(r.p.get(0)))));
        route("GET", "curators/*/playlists", r -> {
            Object id = found(curator(r.p.get(0))).get("id");
            return each(r.page(sortPlaylists(where(st.playlists.values(), p -> p.get("curator_id").equals(id)), "popularity"), 25), st::playlistJson);
        });

        // ---- shows and events ----
        route("GET", "shows", r -> {
            String style = r.q.get("facets[channel_filter_name][]");
            Set<Object> chans = new HashSet<>();
            for (Map<String, Object> f : st.filters.values())
                if (style == null || style.equalsIgnoreCase((String) f.get("name")) || style.equals(f.get("key"))) chans.addAll(list(f, "channel_ids"));
            List<Map<String, Object>> shows = where(st.shows.values(), s -> list(s, "channel_ids").stream().anyMatch(chans::contains));
            return obj("results", each(r.page(shows, 24), s -> st.showJson(s, r.memberOrNull(), true)));
        });
        route("GET", "shows/*", r -> st.showJson(found(bySlug(st.shows.values(), r.p.get(0))), r.memberOrNull(), true));
        route("GET", "shows/*/episodes", r -> {
            Map<String, Object> s = found(bySlug(st.shows.values(), r.p.get(0)));
            List<Object> eps = new ArrayList<>(list(s, "episodes"));
            eps.sort(Comparator.comparing((Object e) -> (String) map(e).get("start_at")).reversed());
            return each(r.page(eps, 10), e -> st.episodeJson(s, map(e), r.host, r.memberOrNull()));
        });
        route("GET", "shows/*/episodes/*", r -> {
            Map<String, Object> s = found(bySlug(st.shows.values(), r.p.get(0)));
            for (Object e : list(s, "episodes")) if (map(e).get("slug").equals(r.p.get(1))) return st.episodeJson(s, map(e), r.host, r.memberOrNull());
            throw notFound();
        });
        route("GET", "events", r -> each(st.upcomingEvents(), e -> st.eventJson(e, r.memberOrNull(), true)));
        route("GET", "events/*", r -> {
            Map<String, Object> e = found(st.events.get(r.pl(0)));
            List<Object> tracks = new ArrayList<>();
            long at = st.eventStart(e);
            for (Object t : list(e, "track_ids")) {
                tracks.add(st.trackInContext(num(t), r.host, "event", at, st.eventEnd(e)));
                at += st.lengthMs(num(t));
            }
            return obj("id", e.get("id"), "tracks", tracks);
        });

        // ---- search ----
        route("GET", "search", r -> {
            Function<Map<String, Object>, Object> show = s -> st.showJson(s, r.memberOrNull(), true);
            return obj("channels", overview(searchChannels(r.q.get("q")), st::channelJson), "shows", overview(searchShows(r.q.get("q")), show),
                    "playlists", overview(searchPlaylists(r.q.get("q")), st::playlistJson));
        });
        route("GET", "search/channels", r -> each(r.page(searchChannels(r.q.get("q")), 10), st::channelJson));
        route("GET", "search/playlists", r -> obj("results", each(r.page(searchPlaylists(r.q.get("q")), 10), st::playlistJson)));
        route("GET", "search/shows", r -> each(r.page(searchShows(r.q.get("q")), 10), s -> st.showJson(s, r.memberOrNull(), true)));

        // ---- premium: pass, plans, subscriptions, purchase verification ----
        route("GET", "members/*/premium_pass/*", r -> passJson(r.self(0)));
        route("POST", "members/*/premium_pass/*", r -> {
            Member m = r.self(0);
            long days = num(st.seed.getOrDefault("premium_pass_days", 0L));
            if (m.pass == null && days > 0) m.pass = obj("activated", now(), "expires", now() + days * DAY, "device_uid", r.p.get(1));
            return passJson(m);
        });
        route("GET", "plans/all/mobile/*", r -> each(found(plans(r.p.get(0))), p -> obj("key", map(p).get("key"), "products", map(p).get("products"))));
        route("GET", "plans/active/mobile/*", r -> {
            Map<String, Object> p = map(found(where(found(plans(r.p.get(0))), x -> Boolean.TRUE.equals(map(x).get("active"))).stream().findFirst().orElse(null)));
            return obj("key", p.get("key"), "products", p.get("products"));
        });
        route("GET", "members/*/subscriptions/active", r -> st.activeSubscriptions(r.self(0)));
        route("GET", "members/*/subscriptions/payments/*", r -> paymentJson(found(checkApiKey(r).payments.get(r.pl(1)))));
        route("POST", "members/*/subscriptions/mobile/*/*", Api::verifyPurchase);
    }

    // ---- handlers too long for a lambda ----

    static Object signUp(Req r) {
        String email = r.form.get("member[email]"), pw = r.form.get("member[password]");
        Map<String, Object> errors = new LinkedHashMap<>();
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
            errors.put("email", List.of(email == null || email.isBlank() ? "can't be blank" : "is invalid"));
        else if (st.byEmail(email) != null) throw new Http(422, "{\"errors\":{\"email\":[\"is already in use\"]}}");
        if (pw == null || pw.length() < 6) errors.put("password", List.of("is too short (minimum is 6 characters)"));
        else if (!pw.equals(r.form.get("member[password_confirmation]"))) errors.put("password_confirmation", List.of("doesn't match Password"));
        if (!errors.isEmpty()) throw new Http(422, Json.write(obj("errors", errors)));
        Member m = r.memberOrNull();
        if (m != null && m.unregistered) { // a guest signing up keeps its member
            m.email = email.trim();
            m.unregistered = false;
            st.setPassword(m, pw);
        } else m = st.newMember(st.nextId(), email.trim(), pw);
        r.status = 201;
        return st.memberJson(m);
    }

    /** Google/Facebook log-in. The provider's token is taken as the identity itself (nothing to verify it against). */
    static Object socialIdentity(Req r) {
        Map<String, Object> b = map(r.json);
        String email = (String) b.get("email"), pw = (String) b.get("password");
        if (b.get("user_token") == null || b.get("identity_provider") == null) throw fieldError("user_token", "can't be blank");
        String identity = b.get("identity_provider") + ":" + b.get("user_token");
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

    /** Only a purchase token that the seed lists for this member and plan verifies; any other answers "failed". */
    static Object verifyPurchase(Req r) {
        Member m = checkApiKey(r);
        Map<String, Object> plan = map(found(where(found(plans(r.p.get(1))), p -> map(p).get("key").equals(r.p.get(2))).stream().findFirst().orElse(null)));
        String data = String.valueOf(r.form.get("purchase_data")), token = data, pkg = null;
        try {
            Map<String, Object> d = map(Json.parse(data));
            token = String.valueOf(d.get("purchaseToken"));
            pkg = (String) d.get("packageName");
        } catch (RuntimeException notJson) { /* the raw text is the token */ }
        for (Map<String, Object> pay : m.payments.values()) if (token.equals(pay.get("_token"))) return paymentJson(pay);
        String status = "failed";
        for (Object o : list(st.seed, "purchases")) {
            Map<String, Object> k = map(o);
            if (token.equals(k.get("token")) && num(k.get("member_id")) == m.id && plan.get("key").equals(k.get("plan_key"))) status = (String) k.get("status");
        }
        long id = st.nextId();
        boolean paid = status.equals("completed");
        Map<String, Object> pay = obj("id", id, "status", status, "expires_on", paid ? iso(now() + 30 * DAY) : null, "payment_type", obj("key", "google_play"),
                "trial", false, "network_id", network().get("id"), "transaction_details", obj("packageName", pkg), "_token", token);
        m.payments.put(id, pay);
        if (paid) m.subscriptions.add(obj("id", st.nextId(), "auto_renew", true, "status", "active", "type", "mobile", "expires_on", pay.get("expires_on"),
                "renewal_period", "P1M", "trial_days", 0L, "trial", false, "services", list(plan, "services"), "plan", obj("key", plan.get("key"), "name", plan.get("name"))));
        return paymentJson(pay);
    }

    // ---- helpers ----

    static Map<String, Object> paymentJson(Map<String, Object> pay) {
        Map<String, Object> out = new LinkedHashMap<>(pay);
        out.remove("_token");
        return out;
    }

    /** The signed-in member named in the path; an api_key, when sent, must be the member's or the session's. */
    static Member checkApiKey(Req r) {
        Member m = r.self(0);
        String key = r.q.get("api_key");
        if (key != null && !key.equals(m.apiKey) && !key.equals(r.session.key)) throw new Http(403, "Access Denied");
        return m;
    }

    static List<Object> plans(String type) {
        Map<String, Object> all = map(st.seed.get("plans"));
        return all.containsKey(type) ? list(all, type) : null;
    }

    static Map<String, Object> passJson(Member m) {
        long days = num(st.seed.getOrDefault("premium_pass_days", 0L));
        Map<String, Object> p = m.pass;
        String status = p == null ? (days > 0 ? "ready" : "unavailable") : (long) p.get("expires") > now() ? "active" : "expired";
        return obj("status", status, "activated_at", p == null ? null : iso((long) p.get("activated")),
                "expires_at", p == null ? null : iso((long) p.get("expires")), "duration_days", days);
    }

    static Object follow(Map<Long, Long> followed, Map<Long, Map<String, Object>> items, long id) {
        found(items.get(id));
        followed.putIfAbsent(id, now());
        return obj();
    }

    static Object unfollow(Map<Long, Long> followed, long id) {
        found(followed.remove(id));
        return obj();
    }

    static Object nowPlaying(Map<String, Object> c) {
        long[] pos = st.channelPosition(c, now());
        long id = num(list(c, "track_ids").get((int) pos[0]));
        Map<String, Object> t = st.tracks.get(id);
        return obj("channel_id", c.get("id"), "channel_key", c.get("key"), "track", obj("id", id, "display_artist", map(t.get("artist")).get("name"),
                "display_title", t.get("title"), "start_time", iso(pos[1]), "duration", (double) num(t.get("length"))));
    }

    static Object vote(Req r, String vote, Long channelId, Long playlistId) {
        Member m = r.member();
        found(st.tracks.get(r.pl(0)));
        if (!vote.equals("up") && !vote.equals("down")) throw fieldError("vote", "must be up or down");
        st.vote(m, r.pl(0), vote.equals("up"), channelId, playlistId);
        return obj();
    }

    /** The member's liked tracks, newest first, or null when there are none. */
    static List<Long> upvoted(Member m) {
        List<Long> ids = new ArrayList<>();
        m.votes.forEach((id, v) -> { if (v.up) ids.add(0, id); });
        return ids.isEmpty() ? null : ids;
    }

    /** The next tracks of a playlist for this member, leaving out those listened to; starts over once all are. */
    static Object play(Req r, long key, List<?> ids, Map<String, Object> playlist) {
        Set<Long> played = r.member().played.computeIfAbsent(key, k -> new HashSet<>());
        played.retainAll(ids);
        if (played.size() >= ids.size()) played.clear();
        if (played.isEmpty() && playlist != null) playlist.put("play_count", num(playlist.get("play_count")) + 1);
        List<?> rest = where(ids, id -> !played.contains(id));
        List<Object> tracks = new ArrayList<>();
        long at = now();
        for (Object id : rest.subList(0, Math.min(5, rest.size()))) {
            tracks.add(st.trackInContext(num(id), r.host, "playlist", at, at + DAY));
            at += st.lengthMs(num(id));
        }
        return obj("last_tracks", rest.size() <= 5, "tracks", tracks, "current_progress", obj("played_tracks", (long) played.size(),
                "remaining_tracks", (long) rest.size(), "percent_complete", 100.0 * played.size() / ids.size()));
    }

    static Map<String, Object> ruleset(Member m) { return map(map(st.seed.get("skip_rulesets")).get(st.premium(m) ? "premium" : "public")); }

    static long windowMs(Map<String, Object> rs) {
        long unit = switch (String.valueOf(rs.get("window_unit"))) {
            case "seconds" -> 1000L;
            case "minutes" -> 60_000L;
            case "days" -> DAY;
            case "weeks" -> 7 * DAY;
            case "month" -> 30 * DAY;
            case "years" -> 365 * DAY;
            default -> 3_600_000L;
        };
        return unit * num(rs.get("window_duration"));
    }

    /** The member's open skip window: {its start, or 0 when none is open; the skips in it}. */
    static long[] skipWindow(Member m) {
        if (m.skipWindowStart == 0 || now() >= m.skipWindowStart + windowMs(ruleset(m))) return new long[] {0, 0};
        return new long[] {m.skipWindowStart, where(m.skips, s -> s[0] >= m.skipWindowStart).size()};
    }

    static long checkInSeconds() {
        for (Object g : list(st.seed, "setting_groups"))
            for (Object s : list(map(g), "settings"))
                if ("parallel_streaming_check_in_interval".equals(map(s).get("key"))) return Long.parseLong((String) map(s).get("value"));
        return 60;
    }

    static Map<String, Object> bySlug(Collection<Map<String, Object>> items, String idOrSlug) {
        for (Map<String, Object> i : items) if (idOrSlug.equals(String.valueOf(i.get("id"))) || idOrSlug.equals(i.get("slug"))) return i;
        return null;
    }

    static Map<String, Object> curator(String slug) {
        for (Map<String, Object> c : st.curators.values()) if (slug.equals(c.get("slug"))) return c;
        return null;
    }

    /** Sorts by "key", "key+asc", "key_sort+desc" and the like; names sort up by default, the rest down. */
    static <T> List<T> order(List<T> items, String orderBy, Map<String, Comparator<T>> keys, String def) {
        String[] parts = (orderBy == null ? def : orderBy).trim().split("[ +]");
        String key = parts[0].replace("_sort", "");
        boolean asc = parts.length > 1 ? parts[1].equals("asc") : key.equals("name") || key.equals("channel");
        Comparator<T> c = keys.getOrDefault(key, keys.get(def));
        items.sort(asc ? c : c.reversed());
        return items;
    }

    static List<Map<String, Object>> sortPlaylists(List<Map<String, Object>> all, String orderBy) {
        return order(all, orderBy, Map.of(
                "popularity", Comparator.comparing(p -> (Double) st.playlistJson(p).get("popularity")),
                "play_count", Comparator.comparing(p -> num(p.get("play_count"))),
                "name", Comparator.comparing(p -> ((String) p.get("name")).toLowerCase(Locale.ROOT)),
                "newest", Comparator.comparing(p -> (String) p.get("created_at"))), "popularity");
    }

    /** Whether any of the fields holds the query, ignoring case; a blank query finds nothing. */
    static boolean hit(String q, Object... fields) {
        if (q == null || q.isBlank()) return false;
        for (Object f : fields) if (f != null && f.toString().toLowerCase(Locale.ROOT).contains(q.trim().toLowerCase(Locale.ROOT))) return true;
        return false;
    }

    static List<Map<String, Object>> searchChannels(String q) {
        return where(st.channels.values(), c -> hit(q, c.get("name"), c.get("key"), c.get("description"), c.get("channel_director")));
    }

    static List<Map<String, Object>> searchPlaylists(String q) {
        return sortPlaylists(where(st.playlists.values(), p -> hit(q, p.get("name"), p.get("description"),
                st.curators.get(num(p.get("curator_id"))).get("name"), each(list(p, "tag_ids"), t -> st.tags.get(num(t)).get("name")))), "popularity");
    }

    static List<Map<String, Object>> searchShows(String q) {
        return where(st.shows.values(), s -> hit(q, s.get("name"), s.get("artists_tagline"), s.get("description")));
    }

    static Map<String, Object> overview(List<Map<String, Object>> found, Function<Map<String, Object>, Object> f) {
        return obj("total", (long) found.size(), "items", each(found.subList(0, Math.min(10, found.size())), f));
    }
}
