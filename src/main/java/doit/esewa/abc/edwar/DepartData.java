/*
 * Immutable pair of a department's name and its scheme count, both kept as the strings given.
 */
package doit.esewa.abc.edwar;

public class DepartData {
    private String dName;
    private String nScheme;

    public DepartData(String dName, String nScheme){
        this.dName=dName;
        this.nScheme=nScheme;
    }

    public String getdName(){return dName;}

    public String getnScheme(){return nScheme;}
}
