/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch query area (issue 10).
 */
package server;

public class DispatchQuery {

	static void register(StandInServer s) {
	}
}
