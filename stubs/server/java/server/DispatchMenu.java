/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch menu area (issue 9).
 */
package server;

public class DispatchMenu {

	static void register(StandInServer s) {
	}
}
