/*
 * Connection operator that differs from the library default only in the connection object it
 * creates, an IcyClientConnection; IcyClientConnManager installs it.
 */
package com.obrezo.apollo.icecasthttp;

import org.apache.http.conn.OperatedClientConnection;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.conn.DefaultClientConnectionOperator;

class IcyClientConnectionOperator extends DefaultClientConnectionOperator {

        public IcyClientConnectionOperator(SchemeRegistry sr) {
            super(sr);
        }

        @Override
        public OperatedClientConnection createConnection() {
            return new IcyClientConnection();
        }

    }
