/*
 * Stand-in for the ERP/procurement/inventory servers: the dispatch work area (issue 8).
 */
package server;

public class Dispatches {

	static void register(StandInServer s) {
	}
}
