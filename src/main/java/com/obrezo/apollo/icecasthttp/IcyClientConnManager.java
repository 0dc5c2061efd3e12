/*
 * Connection manager for a single HTTP connection that differs from the library class only in the
 * operator it builds, so the connections it opens are IcyClientConnection objects.
 */
package com.obrezo.apollo.icecasthttp;

import org.apache.http.conn.ClientConnectionOperator;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.HttpParams;

public class IcyClientConnManager extends SingleClientConnManager {

        public IcyClientConnManager(HttpParams params, SchemeRegistry schreg) {
            super(params, schreg);
        }

        @Override
        protected ClientConnectionOperator createConnectionOperator(SchemeRegistry sr) {
            return new IcyClientConnectionOperator(sr);
        }

    }
