/*
 * Stand-in for the ERP/procurement/inventory servers: the locations area (issue 18).
 */
package server;

public class Locations {

	static void register(StandInServer s) {
	}
}
