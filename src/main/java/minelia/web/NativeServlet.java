/*
 * The static block loads the nativesample library when the class initializes, which sayHello
 * needs. main calls sayHello once and prints what it returns.
 */
package minelia.web;

public class NativeServlet {
	
	public native String sayHello(String name);
	
	static {
		System.out.println("java.library.path in system property --- " + System.getProperty("java.library.path"));
		System.loadLibrary("nativesample");
	}
	
    public static void main(String argv[]) {
        NativeServlet nt = new NativeServlet();
        String retval = nt.sayHello("Beavis");
       
        System.out.println("Invocation returned " + retval);
    }

}
