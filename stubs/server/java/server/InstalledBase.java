/*
 * Stand-in for the ERP/procurement/inventory servers: the installed base (IB) area (issue 15).
 */
package server;

public class InstalledBase {

	static void register(StandInServer s) {
	}
}
