/*
 * Holds a region-name lookup read from JSON, with one String per two-letter code bound through
 * Gson's @SerializedName, plus two code-to-name maps for US and Canadian regions that are built in
 * code rather than read from the payload. Gson fills the annotated fields by reflection, and
 * callers read or replace each one through its getX/setX pair. Each map getter rebuilds its map
 * from fixed literals on every call and then re-inserts the entries in ascending key order, so its
 * result never depends on anything deserialized. getKeyByValue does the reverse lookup from a
 * display name to its code over any map, such as those two.
 */
package com.ixrivik.app.data.remote.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class StatesResponse {
    private LinkedHashMap<String, String> statesMapUSA;
    private LinkedHashMap<String, String> statesMapCANADA;

    @Expose
    @SerializedName("AA")
    private String armedForcesAmericas;
    @Expose
    @SerializedName("AE")
    private String armedForcesEurope;
    @Expose
    @SerializedName("AK")
    private String alaska;
    @Expose
    @SerializedName("AL")
    private String alabama;
    @Expose
    @SerializedName("AP")
    private String armedForcesPacific;
    @Expose
    @SerializedName("AR")
    private String arkansas;
    @Expose
    @SerializedName("AZ")
    private String arizona;
    @Expose
    @SerializedName("CA")
    private String california;
    @Expose
    @SerializedName("CO")
    private String colorado;
    @Expose
    @SerializedName("CT")
    private String connecticut;
    @Expose
    @SerializedName("DC")
    private String districtOfColumbia;
    @Expose
    @SerializedName("DE")
    private String delaware;
    @Expose
    @SerializedName("FL")
    private String florida;
    @Expose
    @SerializedName("GA")
    private String georgia;
    @Expose
    @SerializedName("HI")
    private String hawaii;
    @Expose
    @SerializedName("IA")
    private String iowa;
    @Expose
    @SerializedName("ID")
    private String idaho;
    @Expose
    @SerializedName("IL")
    private String illinois;
    @Expose
    @SerializedName("IN")
    private String indiana;
    @Expose
    @SerializedName("KS")
    private String kansas;
    @Expose
    @SerializedName("KY")
    private String kentucky;
    @Expose
    @SerializedName("LA")
    private String louisiana;
    @Expose
    @SerializedName("MA")
    private String massachusetts;
    @Expose
    @SerializedName("MD")
    private String maryland;
    @Expose
    @SerializedName("ME")
    private String maine;
    @Expose
    @SerializedName("MI")
    private String michigan;
    @Expose
    @SerializedName("MN")
    private String minnesota;
    @Expose
    @SerializedName("MO")
    private String missouri;
    @Expose
    @SerializedName("MS")
    private String mississippi;
    @Expose
    @SerializedName("MT")
    private String montana;
    @Expose
    @SerializedName("NC")
    private String northCarolina;
    @Expose
    @SerializedName("ND")
    private String northDakota;
    @Expose
    @SerializedName("NE")
    private String nebraska;
    @Expose
    @SerializedName("NH")
    private String newHampshire;
    @Expose
    @SerializedName("NJ")
    private String newJersey;
    @Expose
    @SerializedName("NM")
    private String newMexico;
    @Expose
    @SerializedName("NV")
    private String nevada;
    @Expose
    @SerializedName("NY")
    private String newYork;
    @Expose
    @SerializedName("OH")
    private String ohio;
    @Expose
    @SerializedName("OK")
    private String oklahoma;
    @Expose
    @SerializedName("OR")
    private String oregon;
    @Expose
    @SerializedName("PA")
    private String pennsylvania;
    @Expose
    @SerializedName("PR")
    private String puertoRico;
    @Expose
    @SerializedName("RI")
    private String rhodeIsland;
    @Expose
    @SerializedName("SC")
    private String southCarolina;
    @Expose
    @SerializedName("SD")
    private String southDakota;
    @Expose
    @SerializedName("TN")
    private String tennessee;
    @Expose
    @SerializedName("TX")
    private String texas;
    @Expose
    @SerializedName("UT")
    private String utah;
    @Expose
    @SerializedName("VA")
    private String virginia;
    @Expose
    @SerializedName("VI")
    private String virginIslands;
    @Expose
    @SerializedName("VT")
    private String vermont;
    @Expose
    @SerializedName("WA")
    private String washington;
    @Expose
    @SerializedName("WI")
    private String wisconsin;
    @Expose
    @SerializedName("WV")
    private String westVirginia;
    @Expose
    @SerializedName("WY")
    private String wyoming;

    /**
     * Reorders m in place so that iteration follows c applied to the values; for example {a=3,
     * b=1, c=2} with natural ordering becomes b, c, a. Collections.sort is stable, so entries
     * whose values compare equal keep their previous relative order. The same map instance is
     * refilled, so every holder of a reference sees the new order.
     */
    private static <K, V> void orderByValue(LinkedHashMap<K, V> m, final Comparator<? super V> c) {
        // Local holder for one key and value, copied out of the map so the sorted list can still
        // be read after m is cleared.
        class Pair {
            private final K mKey;
            private final V mValue;

            Pair(K first, V second) {
                mKey = first;
                mValue = second;
            }

            public K getKey() {
                return mKey;
            }

            public V getValue() {
                return mValue;
            }
        }

        // Presized to the entry count so the copy loop does not have to grow the list.
        List<Pair> entries = new ArrayList<>(m.size());

        for (Map.Entry<K, V> e : m.entrySet()) {
            entries.add(new Pair(e.getKey(), e.getValue()));
        }

        // Only the values go through c and keys never take part, so keys with equal values are not
        // ordered by key. Null values are passed to c as they are.
        Collections.sort(entries, new Comparator<Pair>() {
            public int compare(Pair lhs, Pair rhs) {
                return c.compare(lhs.getValue(), rhs.getValue());
            }
        });

        // Clearing first is required because put on a key already present in a LinkedHashMap keeps
        // that key's old position. Only reinsertion into an empty map applies the sorted order.
        m.clear();

        // Insertion follows list order, which becomes the map's iteration order.
        for (Pair e : entries) {
            m.put(e.getKey(), e.getValue());
        }
    }

    /**
     * Each getter returns the raw string Gson stored for its code, or null when the payload had no
     * member with that code.
     */
    public String getAA() {
        return armedForcesAmericas;
    }

    public String getAE() {
        return armedForcesEurope;
    }

    public String getAK() {
        return alaska;
    }

    public String getAL() {
        return alabama;
    }

    public String getAP() {
        return armedForcesPacific;
    }

    public String getAR() {
        return arkansas;
    }

    public String getAZ() {
        return arizona;
    }

    public String getCA() {
        return california;
    }

    public String getCO() {
        return colorado;
    }

    public String getCT() {
        return connecticut;
    }

    public String getDC() {
        return districtOfColumbia;
    }

    public String getDE() {
        return delaware;
    }

    public String getFL() {
        return florida;
    }

    public String getGA() {
        return georgia;
    }

    public String getHI() {
        return hawaii;
    }

    public String getIA() {
        return iowa;
    }

    public String getID() {
        return idaho;
    }

    public String getIL() {
        return illinois;
    }

    public String getIN() {
        return indiana;
    }

    public String getKS() {
        return kansas;
    }

    public String getKY() {
        return kentucky;
    }

    public String getLA() {
        return louisiana;
    }

    public String getMA() {
        return massachusetts;
    }

    public String getMD() {
        return maryland;
    }

    public String getME() {
        return maine;
    }

    public String getMI() {
        return michigan;
    }

    public String getMN() {
        return minnesota;
    }

    public String getMO() {
        return missouri;
    }

    public String getMS() {
        return mississippi;
    }

    public String getMT() {
        return montana;
    }

    public String getNC() {
        return northCarolina;
    }

    public String getND() {
        return northDakota;
    }

    public String getNE() {
        return nebraska;
    }

    public String getNH() {
        return newHampshire;
    }

    public String getNJ() {
        return newJersey;
    }

    public String getNM() {
        return newMexico;
    }

    public String getNV() {
        return nevada;
    }

    public String getNY() {
        return newYork;
    }

    public String getOH() {
        return ohio;
    }

    public String getOK() {
        return oklahoma;
    }

    public String getOR() {
        return oregon;
    }

    public String getPA() {
        return pennsylvania;
    }

    public String getPR() {
        return puertoRico;
    }

    public String getRI() {
        return rhodeIsland;
    }

    public String getSC() {
        return southCarolina;
    }

    public String getSD() {
        return southDakota;
    }


    /**
     * Builds a new map on every call and stores it in statesMapCANADA, so a map given earlier to
     * setStatesMapCANADA is replaced. Each caller gets a separate instance it can change without
     * affecting the next call. The 14 entries come from fixed literals, not from the JSON fields.
     */
    public LinkedHashMap<String, String> getStatesMapCANADA() {
        statesMapCANADA = new LinkedHashMap<>();

        // The literals are listed in no particular order, because the TreeMap step below sets the
        // final order.
        statesMapCANADA.put("NL", "Newfoundland and Labrador");
        statesMapCANADA.put("NU", "Nunavut");
        statesMapCANADA.put("QC", "Quebec");
        statesMapCANADA.put("AB", "Alberta");
        statesMapCANADA.put("BC", "British Columbia");
        statesMapCANADA.put("MB", "Manitoba");
        statesMapCANADA.put("NB", "New Brunswick");
        statesMapCANADA.put("NT", "Northwest Territory");
        statesMapCANADA.put("NS", "Nova Scotia");
        statesMapCANADA.put("ON", "Ontario");
        statesMapCANADA.put("PE", "Prince Edward Island");
        statesMapCANADA.put("SK", "Saskatchewan");
        statesMapCANADA.put("SP", "St. Pierre & Miquelon");
        statesMapCANADA.put("YT", "Yukon Territory");
        // Re-insert in key order
        Map<String, String> treeMap = new TreeMap<String, String>(statesMapCANADA);
        // The TreeMap copy is taken before this clear, so no entry is lost. Clearing is required
        // because putAll into a LinkedHashMap leaves existing keys at their old positions. After
        // the clear, the TreeMap's ascending-key iteration becomes the insertion order: AB, BC,
        // MB, NB, NL, NS, NT, NU, ON, PE, QC, SK, SP, YT.
        statesMapCANADA.clear();
        statesMapCANADA.putAll(treeMap);
        // The order follows the code, not the display name. For example, "NS" (Nova Scotia) comes
        // before "NT" (Northwest Territory), although sorting by name would put Northwest first.
        return statesMapCANADA;
    }

    public LinkedHashMap<String, String> getStatesMapUSA() {
        statesMapUSA = new LinkedHashMap<>();
        statesMapUSA.put("AL", "Alabama");
        statesMapUSA.put("AK", "Alaska");
        statesMapUSA.put("AZ", "Arizona");
        statesMapUSA.put("AR", "Arkansas");
        statesMapUSA.put("HI", "Hawaii");
        statesMapUSA.put("PR", "Puerto Rico");
        statesMapUSA.put("VI", "Virgin Islands");
        statesMapUSA.put("AA", "Armed Forces Americas");
        statesMapUSA.put("AE", "Armed Forces Europe");
        statesMapUSA.put("AP", "Armed Forces Pacific");
        statesMapUSA.put("GA", "Georgia");
        statesMapUSA.put("KY", "Kentucky");
        statesMapUSA.put("CA", "California");
        statesMapUSA.put("CO", "Colorado");
        statesMapUSA.put("CT", "Connecticut");
        statesMapUSA.put("DE", "Delaware");
        statesMapUSA.put("FL", "Florida");
        statesMapUSA.put("MN", "Minnesota");
        statesMapUSA.put("ID", "Idaho");
        statesMapUSA.put("IL", "Illinois");
        statesMapUSA.put("IN", "Indiana");
        statesMapUSA.put("IA", "Iowa");
        statesMapUSA.put("KS", "Kansas");
        statesMapUSA.put("NV", "Nevada");
        statesMapUSA.put("LA", "Louisiana");
        statesMapUSA.put("ME", "Maine");
        statesMapUSA.put("MD", "Maryland");
        statesMapUSA.put("MA", "Massachusetts");
        statesMapUSA.put("MI", "Michigan");
        statesMapUSA.put("NY", "New York");
        statesMapUSA.put("NC", "North Carolina");
        statesMapUSA.put("MS", "Mississippi");
        statesMapUSA.put("MO", "Missouri");
        statesMapUSA.put("MT", "Montana");
        statesMapUSA.put("NE", "Nebraska");
        statesMapUSA.put("OR", "Oregon");
        statesMapUSA.put("PA", "Pennsylvania");
        statesMapUSA.put("NH", "New Hampshire");
        statesMapUSA.put("NJ", "New Jersey");
        statesMapUSA.put("NM", "New Mexico");
        statesMapUSA.put("WV", "West Virginia");
        statesMapUSA.put("DC", "District of Columbia");
        statesMapUSA.put("VT", "Vermont");
        statesMapUSA.put("VA", "Virginia");
        statesMapUSA.put("WA", "Washington");
        statesMapUSA.put("WI", "Wisconsin");
        statesMapUSA.put("WY", "Wyoming");
        statesMapUSA.put("RI", "Rhode Island");
        statesMapUSA.put("SC", "South Carolina");
        statesMapUSA.put("SD", "South Dakota");
        statesMapUSA.put("TN", "Tennessee");
        statesMapUSA.put("TX", "Texas");
        statesMapUSA.put("UT", "Utah");
        statesMapUSA.put("ND", "North Dakota");
        statesMapUSA.put("OH", "Ohio");
        statesMapUSA.put("OK", "Oklahoma");
        // Re-insert in key order
        TreeMap<String, String> treeMap = new TreeMap<String, String>(statesMapUSA);
        // Clears and then refills from the sorted copy, for the same reason as in the Canada
        // method. Iteration therefore starts AA, AE, AK, AL, AP, AR, AZ and ends WA, WI, WV, WY,
        // so two armed-forces codes come before Alabama.
        statesMapUSA.clear();
        statesMapUSA.putAll(treeMap);

        return statesMapUSA;
    }

    /**
     * Scans the map in its iteration order and returns the key of the first entry whose value
     * equals value. For example, "Texas" against getStatesMapUSA() gives "TX". It returns null
     * when no value matches, which a caller cannot tell apart from a match whose key is null. Cost
     * is linear in the map size, and the method reads no instance state.
     */
    public <K, V> K getKeyByValue(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // value is the receiver of equals, so a null value throws NullPointerException at the
            // first entry of a non-empty map. Null values stored in the map simply fail to match.
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        // Reached for an empty map or when no value matches.
        return null;
    }

    public String getTN() {
        return tennessee;
    }

    public String getTX() {
        return texas;
    }

    public String getUT() {
        return utah;
    }

    public String getVA() {
        return virginia;
    }

    public String getVI() {
        return virginIslands;
    }

    public String getVT() {
        return vermont;
    }

    public String getWA() {
        return washington;
    }

    public String getWI() {
        return wisconsin;
    }

    public String getWV() {
        return westVirginia;
    }

    public String getWY() {
        return wyoming;
    }

    /**
     * Each setter overwrites only its own field and updates no map, so getStatesMapUSA still
     * returns its fixed literal names whatever is set here.
     */
    public void setAA(String armedForcesAmericas) {
        this.armedForcesAmericas = armedForcesAmericas;
    }

    public void setAE(String armedForcesEurope) {
        this.armedForcesEurope = armedForcesEurope;
    }

    public void setAK(String alaska) {
        this.alaska = alaska;
    }

    public void setAL(String alabama) {
        this.alabama = alabama;
    }

    public void setAP(String armedForcesPacific) {
        this.armedForcesPacific = armedForcesPacific;
    }

    public void setAR(String arkansas) {
        this.arkansas = arkansas;
    }

    public void setAZ(String arizona) {
        this.arizona = arizona;
    }

    public void setCA(String california) {
        this.california = california;
    }

    public void setCO(String colorado) {
        this.colorado = colorado;
    }

    public void setCT(String connecticut) {
        this.connecticut = connecticut;
    }

    public void setDC(String districtOfColumbia) {
        this.districtOfColumbia = districtOfColumbia;
    }

    public void setDE(String delaware) {
        this.delaware = delaware;
    }

    public void setFL(String florida) {
        this.florida = florida;
    }

    public void setGA(String georgia) {
        this.georgia = georgia;
    }

    public void setHI(String hawaii) {
        this.hawaii = hawaii;
    }

    public void setIA(String iowa) {
        this.iowa = iowa;
    }

    public void setID(String idaho) {
        this.idaho = idaho;
    }

    public void setIL(String illinois) {
        this.illinois = illinois;
    }

    public void setIN(String indiana) {
        this.indiana = indiana;
    }

    public void setKS(String kansas) {
        this.kansas = kansas;
    }

    public void setKY(String kentucky) {
        this.kentucky = kentucky;
    }

    public void setLA(String louisiana) {
        this.louisiana = louisiana;
    }

    public void setMA(String massachusetts) {
        this.massachusetts = massachusetts;
    }

    public void setMD(String maryland) {
        this.maryland = maryland;
    }

    public void setME(String maine) {
        this.maine = maine;
    }

    public void setMI(String michigan) {
        this.michigan = michigan;
    }

    public void setMN(String minnesota) {
        this.minnesota = minnesota;
    }

    public void setMO(String missouri) {
        this.missouri = missouri;
    }

    public void setMS(String mississippi) {
        this.mississippi = mississippi;
    }

    public void setMT(String montana) {
        this.montana = montana;
    }

    public void setNC(String northCarolina) {
        this.northCarolina = northCarolina;
    }

    public void setND(String northDakota) {
        this.northDakota = northDakota;
    }

    public void setNE(String nebraska) {
        this.nebraska = nebraska;
    }

    public void setNH(String newHampshire) {
        this.newHampshire = newHampshire;
    }

    public void setNJ(String newJersey) {
        this.newJersey = newJersey;
    }

    public void setNM(String newMexico) {
        this.newMexico = newMexico;
    }

    public void setNV(String nevada) {
        this.nevada = nevada;
    }

    public void setNY(String newYork) {
        this.newYork = newYork;
    }

    public void setOH(String ohio) {
        this.ohio = ohio;
    }

    public void setOK(String oklahoma) {
        this.oklahoma = oklahoma;
    }

    public void setOR(String oregon) {
        this.oregon = oregon;
    }

    public void setPA(String pennsylvania) {
        this.pennsylvania = pennsylvania;
    }

    public void setPR(String puertoRico) {
        this.puertoRico = puertoRico;
    }

    public void setRI(String rhodeIsland) {
        this.rhodeIsland = rhodeIsland;
    }

    public void setSC(String southCarolina) {
        this.southCarolina = southCarolina;
    }

    public void setSD(String southDakota) {
        this.southDakota = southDakota;
    }


    /**
     * The map stored here lasts only until the next getStatesMapCANADA call, which builds and
     * stores a new one in its place.
     */
    public void setStatesMapCANADA(LinkedHashMap<String, String> statesMapCANADA) {
        this.statesMapCANADA = statesMapCANADA;
    }

    /**
     * The map stored here lasts only until the next getStatesMapUSA call, which builds and stores
     * a new one in its place.
     */
    public void setStatesMapUSA(LinkedHashMap<String, String> statesMapUSA) {
        this.statesMapUSA = statesMapUSA;
    }

    public void setTN(String tennessee) {
        this.tennessee = tennessee;
    }

    public void setTX(String texas) {
        this.texas = texas;
    }

    public void setUT(String utah) {
        this.utah = utah;
    }

    public void setVA(String virginia) {
        this.virginia = virginia;
    }

    public void setVI(String virginIslands) {
        this.virginIslands = virginIslands;
    }

    public void setVT(String vermont) {
        this.vermont = vermont;
    }

    public void setWA(String washington) {
        this.washington = washington;
    }

    public void setWI(String wisconsin) {
        this.wisconsin = wisconsin;
    }

    public void setWV(String westVirginia) {
        this.westVirginia = westVirginia;
    }

    public void setWY(String wyoming) {
        this.wyoming = wyoming;
    }
}
