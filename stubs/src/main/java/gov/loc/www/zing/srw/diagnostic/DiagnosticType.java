/*
 * Stand-in for the generated SRW 1.1 diagnostic binding class (the real
 * Axis-generated SRW client bindings are not available from any registry).
 */
package gov.loc.www.zing.srw.diagnostic;

/**
 * One SRW diagnostic: an error or warning reported by the server.
 */
public class DiagnosticType {

    private String details;
    private String message;

    /** Creates an empty diagnostic. */
    public DiagnosticType() {
    }

    /** @return the details of the problem, or null */
    public String getDetails() {
        return details;
    }

    /** @param details the details of the problem */
    public void setDetails(String details) {
        this.details = details;
    }

    /** @return the readable message, or null */
    public String getMessage() {
        return message;
    }

    /** @param message the readable message */
    public void setMessage(String message) {
        this.message = message;
    }
}
