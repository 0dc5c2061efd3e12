// Stand-in for the app's backend (local runs and tests only): the in-memory data, seeded from
// seed.json, and the JSON shapes that the app's Moshi adapters read.
package stubs.server;

import static stubs.server.Json.obj;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.CRC32;

final class Store {
    static final class Member {
        long id;
        String email, salt, hash, firstName, lastName, timezone, apiKey, listenKey, createdAt;
        boolean unregistered;
        final Map<Long, Integer> favorites = new LinkedHashMap<>();
        final Map<Long, Long> followedPlaylists = new LinkedHashMap<>(), followedShows = new LinkedHashMap<>();
        final Map<Long, Vote> votes = new LinkedHashMap<>();
        /** Listens, newest last: {0 = channel or 1 = playlist, context id, track id, time}. */
        final List<long[]> history = new ArrayList<>();
        final Map<Long, Set<Long>> played = new HashMap<>();
        /** Skips: {time, event id or 0}. */
        final List<long[]> skips = new ArrayList<>();
        long skipWindowStart;
        Map<String, Object> dataPreferences;
        final List<Map<String, Object>> preferredQualities = new ArrayList<>();
        Map<String, Object> pass;
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
        final Map<Long, Map<String, Object>> payments = new LinkedHashMap<>();
        final List<String> events = new ArrayList<>();
    }

    static final class Vote {
        boolean up;
        Long channelId, playlistId;
        long at;
    }

    static final class Session {
        long id, memberId, created;
        String key, audioToken, ssoToken;
    }

    final Map<String, Object> seed;
    final String apiCredentials;
    final long started = System.currentTimeMillis();
    final Map<Long, Map<String, Object>> channels, tracks, curators, tags, playlists, shows, events, filters;
    final Map<Long, Member> members = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Long> identities = new HashMap<>();
    /** Radio routines handed out: id to {channel id, end time}. */
    final Map<Long, long[]> routines = new HashMap<>();
    /** The one audio token streaming per member, and when it last checked in. */
    final Map<Long, Object[]> streams = new HashMap<>();
    final List<Object> performanceEvents = new ArrayList<>();
    final List<String> resetRequests = new ArrayList<>();
    private long nextId = 1000;

    Store(Map<String, Object> seed) {
        this.seed = seed;
        apiCredentials = (String) seed.get("api_credentials");
        channels = byId("channels");
        tracks = byId("tracks");
        curators = byId("curators");
        tags = byId("tags");
        playlists = byId("playlists");
        shows = byId("shows");
        events = byId("events");
        filters = byId("channel_filters");
        for (Object o : list(seed, "members")) {
            Map<String, Object> s = map(o);
            Member m = newMember(num(s.get("id")), (String) s.get("email"), (String) s.get("password"));
            m.firstName = (String) s.get("first_name");
            m.lastName = (String) s.get("last_name");
            m.timezone = (String) s.get("timezone");
            int pos = 0;
            for (Object c : list(s, "favorite_channel_ids")) m.favorites.put(num(c), pos++);
            for (Object p : list(s, "followed_playlist_ids")) m.followedPlaylists.put(num(p), started);
            for (Object p : list(s, "followed_show_ids")) m.followedShows.put(num(p), started);
            for (Object v : list(s, "votes")) {
                Map<String, Object> vm = map(v);
                vote(m, num(vm.get("track_id")), "up".equals(vm.get("vote")), (Long) vm.get("channel_id"), (Long) vm.get("playlist_id"));
            }
            for (Object sub : list(s, "subscriptions")) m.subscriptions.add(map(sub));
        }
    }

    // ---- small helpers ----

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) { return (Map<String, Object>) o; }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) { return m.get(k) == null ? List.of() : (List<Object>) m.get(k); }

    static long num(Object o) { return ((Number) o).longValue(); }

    private Map<Long, Map<String, Object>> byId(String key) {
        Map<Long, Map<String, Object>> out = new LinkedHashMap<>();
        for (Object o : list(seed, key)) out.put(num(map(o).get("id")), map(o));
        return out;
    }

    long nextId() { return nextId++; }

    static String time(String pattern, long ms) {
        return DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH).withZone(ZoneOffset.UTC).format(Instant.ofEpochMilli(ms));
    }

    static String iso(long ms) { return time("yyyy-MM-dd'T'HH:mm:ss'+00:00'", ms); }

    /** The skip ruleset's expires_at (read with Joda "Y-MM-d'T'HH:mm:ssZ"). */
    static String skipTime(long ms) { return time("yyyy-MM-dd'T'HH:mm:ss'+0000'", ms); }

    /** The ping time (read with Joda "E, d MMM Y HH:mm:ss Z"). */
    static String pingTime(long ms) { return time("EEE, d MMM yyyy HH:mm:ss '+0000'", ms); }

    static long parseIso(String s) { return OffsetDateTime.parse(s).toInstant().toEpochMilli(); }

    // ---- members and sessions ----

    Member newMember(long id, String email, String password) {
        Member m = new Member();
        m.id = id;
        m.email = email;
        m.unregistered = email == null;
        m.apiKey = UUID.randomUUID().toString().replace("-", "");
        m.listenKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        m.createdAt = iso(System.currentTimeMillis());
        setPassword(m, password);
        members.put(id, m);
        nextId = Math.max(nextId, id + 1);
        return m;
    }

    void setPassword(Member m, String password) {
        m.salt = UUID.randomUUID().toString();
        m.hash = password == null ? null : sha256(m.salt + password);
    }

    boolean checkPassword(Member m, String password) { return m.hash != null && password != null && m.hash.equals(sha256(m.salt + password)); }

    static String sha256(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    Member byEmail(String email) {
        for (Member m : members.values()) if (m.email != null && m.email.equalsIgnoreCase(email == null ? "" : email.trim())) return m;
        return null;
    }

    Session newSession(Member m) {
        Session s = new Session();
        s.id = nextId();
        s.memberId = m.id;
        s.created = System.currentTimeMillis();
        s.key = UUID.randomUUID().toString().replace("-", "");
        s.audioToken = UUID.randomUUID().toString().replace("-", "");
        s.ssoToken = UUID.randomUUID().toString().replace("-", "");
        sessions.put(s.key, s);
        return s;
    }

    /** The session for a key, or null when there is none or it has expired. */
    Session session(String key) {
        Session s = key == null ? null : sessions.get(key);
        long ttl = num(seed.getOrDefault("session_ttl_days", 30L)) * 86_400_000L;
        if (s != null && System.currentTimeMillis() - s.created > ttl) { sessions.remove(key); return null; }
        return s != null && members.containsKey(s.memberId) ? s : null;
    }

    boolean premium(Member m) { return !activeSubscriptions(m).isEmpty(); }

    List<Map<String, Object>> activeSubscriptions(Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> s : m.subscriptions) {
            Object exp = s.get("expires_on");
            if ("active".equals(s.get("status")) && (exp == null || parseIso((String) exp) > now)) out.add(s);
        }
        return out;
    }

    void vote(Member m, long trackId, boolean up, Long channelId, Long playlistId) {
        Vote v = new Vote();
        v.up = up;
        v.channelId = channelId;
        v.playlistId = playlistId;
        v.at = System.currentTimeMillis();
        m.votes.remove(trackId);
        m.votes.put(trackId, v);
    }

    // ---- JSON shapes ----

    Map<String, Object> sessionJson(Session s) {
        return obj("id", s.id, "member", memberJson(members.get(s.memberId)), "key", s.key, "sso_token", s.ssoToken, "audio_token", s.audioToken);
    }

    Map<String, Object> memberJson(Member m) {
        boolean liveSkip = false, down = false;
        for (long[] s : m.skips) liveSkip |= s[1] != 0;
        for (Vote v : m.votes.values()) down |= !v.up;
        return obj("activated", !m.unregistered, "api_key", m.apiKey, "created_at", m.createdAt, "email", m.email, "id", m.id,
                "listen_key", m.listenKey, "first_name", m.firstName, "last_name", m.lastName, "timezone", m.timezone,
                "network_favorite_channels", favoritesJson(m), "subscriptions", activeSubscriptions(m), "feature_flags", List.of(),
                "feature_events", obj("first_time_skip", !m.skips.isEmpty(), "first_time_live_show_skip", liveSkip, "first_time_votedown", down),
                "unregistered", m.unregistered);
    }

    List<Object> favoritesJson(Member m) {
        List<Object> out = new ArrayList<>();
        m.favorites.entrySet().stream().sorted(Map.Entry.comparingByValue())
                .forEach(e -> out.add(obj("channel_id", e.getKey(), "position", (long) e.getValue())));
        return out;
    }

    List<Long> filterIdsOf(long channelId) {
        List<Long> out = new ArrayList<>();
        for (Map<String, Object> f : filters.values()) if (list(f, "channel_ids").contains(channelId)) out.add(num(f.get("id")));
        return out;
    }

    Map<String, Object> channelJson(Map<String, Object> c) {
        List<Object> similar = new ArrayList<>();
        for (Object id : list(c, "similar")) similar.add(obj("similar_channel_id", id));
        return obj("id", c.get("id"), "key", c.get("key"), "name", c.get("name"), "description", c.get("description"),
                "channel_director", c.get("channel_director"), "images", obj(), "similar_channels", similar,
                "channel_filter_ids", filterIdsOf(num(c.get("id"))));
    }

    Map<String, Object> filterJson(Map<String, Object> f) {
        return obj("id", f.get("id"), "display", f.get("display"), "meta", f.get("meta"), "genre", f.get("genre"),
                "name", f.get("name"), "key", f.get("key"), "channel_ids", list(f, "channel_ids"), "images", obj());
    }

    long lengthMs(long trackId) { return num(tracks.get(trackId).get("length")) * 1000; }

    Map<String, Object> trackJson(long id, String host) {
        Map<String, Object> t = tracks.get(id);
        long length = num(t.get("length"));
        Map<String, Object> artist = map(t.get("artist"));
        return obj("id", id, "length", length, "display_title", t.get("title"), "display_artist", artist.get("name"),
                "mix", t.getOrDefault("mix", false), "content_accessibility", t.getOrDefault("content_accessibility", 0L),
                "content", obj("assets", List.of(obj("url", "http://" + host + "/audio/" + id + ".wav", "size", (long) StubServer.Audio.size())),
                        "interactive", true, "length", (double) length, "offset", 0.0),
                "votes", votesJson(id), "artist", artist, "images", obj());
    }

    /** A track as the routines, episodes and events carry it (TrackWithContextDto). */
    Map<String, Object> trackInContext(long id, String host, String context, long startsAt, long expiresOn) {
        Map<String, Object> t = trackJson(id, host);
        t.put("player_context", context);
        t.put("starts_at", iso(startsAt));
        t.put("expires_on", iso(expiresOn));
        return t;
    }

    Map<String, Object> votesJson(long trackId) {
        List<Long> up = new ArrayList<>(), down = new ArrayList<>();
        for (Member m : members.values()) {
            Vote v = m.votes.get(trackId);
            if (v != null) (v.up ? up : down).add(m.id);
        }
        return obj("up", (long) up.size(), "down", (long) down.size(), "who_upvoted", bloom(up), "who_downvoted", bloom(down));
    }

    /** The bloom filter the app tests: bit crc32("memberId:(i+seed)") % size, 32 bits per long. */
    static Map<String, Object> bloom(List<Long> memberIds) {
        int size = 256, hashes = 3, seed = 0;
        long[] bits = new long[size / 32];
        for (long id : memberIds) {
            for (int i = 0; i < hashes; i++) {
                CRC32 crc = new CRC32();
                crc.update((id + ":" + (i + seed)).getBytes(StandardCharsets.UTF_8));
                int idx = (int) (crc.getValue() % size);
                bits[idx / 32] |= 1L << (idx % 32);
            }
        }
        return obj("size", (long) size, "hashes", (long) hashes, "seed", (long) seed, "bits", bits);
    }

    Map<String, Object> curatorJson(Map<String, Object> c) {
        long plays = 0, count = 0;
        for (Map<String, Object> p : playlists.values()) {
            if (num(p.get("curator_id")) == num(c.get("id"))) { count++; plays += num(p.get("play_count")); }
        }
        return obj("id", c.get("id"), "slug", c.get("slug"), "name", c.get("name"), "bio", c.get("bio"), "official", c.get("official"),
                "play_count", plays, "playlists_count", count, "images", obj());
    }

    long followers(long playlistId, boolean show) {
        long n = 0;
        for (Member m : members.values()) n += (show ? m.followedShows : m.followedPlaylists).containsKey(playlistId) ? 1 : 0;
        return n;
    }

    Map<String, Object> playlistJson(Map<String, Object> p) {
        long id = num(p.get("id")), seconds = 0;
        List<Object> trackIds = list(p, "track_ids");
        for (Object t : trackIds) seconds += lengthMs(num(t)) / 1000;
        List<Object> tagList = new ArrayList<>();
        for (Object t : list(p, "tag_ids")) tagList.add(obj("id", t, "name", tags.get(num(t)).get("name")));
        long follows = followers(id, false), plays = num(p.get("play_count"));
        String duration = seconds >= 3600 ? (seconds / 3600) + " hr " + (seconds % 3600 / 60) + " min" : (seconds / 60) + " min";
        return obj("id", id, "name", p.get("name"), "slug", p.get("slug"), "curator", curatorJson(curators.get(num(p.get("curator_id")))),
                "description", p.get("description"), "duration", duration, "follow_count", follows, "track_count", (long) trackIds.size(),
                "length", seconds, "play_count", plays, "popularity", (double) (plays + 10 * follows), "tags", tagList, "images", obj());
    }

    long eventStart(Map<String, Object> e) { return started + num(e.get("starts_in_minutes")) * 60_000; }

    long eventEnd(Map<String, Object> e) { return eventStart(e) + num(e.get("duration")) * 1000; }

    /** Events not yet over, soonest first. */
    List<Map<String, Object>> upcomingEvents() {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : events.values()) if (eventEnd(e) > now) out.add(e);
        out.sort((a, b) -> Long.compare(eventStart(a), eventStart(b)));
        return out;
    }

    Map<String, Object> eventJson(Map<String, Object> e, Member viewer, boolean withShow) {
        Map<String, Object> j = obj("id", e.get("id"), "slug", e.get("slug"), "start_at", iso(eventStart(e)), "end_at", iso(eventEnd(e)),
                "duration", e.get("duration"));
        if (withShow) j.put("show", showJson(shows.get(num(e.get("show_id"))), viewer, false));
        return j;
    }

    Map<String, Object> showJson(Map<String, Object> s, Member viewer, boolean withEvent) {
        long id = num(s.get("id"));
        List<Object> chans = new ArrayList<>();
        for (Object c : list(s, "channel_ids")) chans.add(channelJson(channels.get(num(c))));
        Map<Long, Object> artists = new LinkedHashMap<>();
        for (Object ep : list(s, "episodes"))
            for (Object t : list(map(ep), "track_ids")) {
                Map<String, Object> a = map(tracks.get(num(t)).get("artist"));
                artists.put(num(a.get("id")), a);
            }
        Map<String, Object> next = null;
        for (Map<String, Object> e : upcomingEvents()) if (num(e.get("show_id")) == id) { next = e; break; }
        return obj("id", id, "name", s.get("name"), "artists_tagline", s.get("artists_tagline"), "artists", new ArrayList<>(artists.values()),
                "description", s.get("description"), "description_html", "<p>" + s.get("description") + "</p>", "channels", chans,
                "next_start_at", next == null ? null : iso(eventStart(next)), "next_end_at", next == null ? null : iso(eventEnd(next)),
                "human_readable_schedule", list(s, "human_readable_schedule"), "slug", s.get("slug"),
                "following", viewer != null && viewer.followedShows.containsKey(id),
                "upcoming_event", next == null || !withEvent ? null : eventJson(next, viewer, false), "images", obj());
    }

    Map<String, Object> episodeJson(Map<String, Object> show, Map<String, Object> ep, String host, Member viewer) {
        long at = parseIso((String) ep.get("start_at"));
        List<Object> list = new ArrayList<>();
        for (Object t : list(ep, "track_ids")) {
            list.add(trackInContext(num(t), host, "episode", at, System.currentTimeMillis() + 86_400_000L));
            at += lengthMs(num(t));
        }
        return obj("start_at", ep.get("start_at"), "artists_tagline", ep.get("artists_tagline"), "tracks", list, "slug", ep.get("slug"),
                "show", showJson(show, viewer, false), "free", ep.getOrDefault("free", false));
    }

    /** Where a channel's endless loop of tracks stands at a time: {index in track_ids, start of that track}. */
    long[] channelPosition(Map<String, Object> c, long at) {
        List<Object> ids = list(c, "track_ids");
        long total = 0;
        for (Object t : ids) total += lengthMs(num(t));
        long into = Math.floorMod(at - started, total), start = at - into;
        for (int i = 0; ; i++) {
            long len = lengthMs(num(ids.get(i)));
            if (into < len) return new long[] {i, start};
            into -= len;
            start += len;
        }
    }

    /** Hands out a radio routine: the tracks of a channel from a time on. */
    Map<String, Object> routine(Map<String, Object> c, long from, String host) {
        long[] pos = channelPosition(c, from);
        List<Object> ids = list(c, "track_ids"), out = new ArrayList<>();
        long at = pos[1], id = nextId();
        for (int i = 0; i < 4; i++) {
            long t = num(ids.get((int) ((pos[0] + i) % ids.size())));
            out.add(trackInContext(t, host, "channel", at, at + 86_400_000L));
            at += lengthMs(t);
        }
        routines.put(id, new long[] {num(c.get("id")), at});
        return obj("routine_id", id, "channel_id", c.get("id"), "expires_on", iso(at), "tracks", out);
    }
}
