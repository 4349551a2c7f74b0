/*
 * Parses one power-plant block from a shared BufferedReader, checking each line's keyword and
 * value count, and keeps the parsed numbers for lookup through index-based getters. The
 * constructor first resets the reader to its last mark. It then reads 23 header lines whose
 * position decides their meaning, and after that five lines per campaign, of which only the
 * profile lines are parsed; finally it marks the reader again after the block. Array sizes come
 * from the campaign count in the header and from the timestep count held by Launch.getMain(), so
 * the campaign line has to parse before any per-campaign line can fill an array. Problems never
 * stop the parse: each one is appended to a text log and sets an error flag, and at the end
 * Launch.write receives either a one-line success note or the full log, with Launch.SetErr called
 * on failure.
 */
package Input;

import java.io.BufferedReader;
import java.util.ArrayList;

/**
 * Extends PowerPlant, whose name, type and index fields are set here although they are not
 * declared in this class.
 */
public class type2_PowerPlant extends PowerPlant {
    /**
     * Read from the "stock" header line; stays 0 if that line fails to parse.
     */
    private int initial_stock;
    /**
     * Sizes every per-campaign array; it stays 0 when the "campaigns" line is missing or
     * unreadable, and the constructor then reports that no profile data can be read.
     */
    private int number_of_campaigns;
    /**
     * This array and the other int and double arrays indexed by campaign hold exactly
     * number_of_campaigns entries. They remain null if the campaign count did not parse, and a
     * slot whose value failed to parse keeps its default of 0.
     */
    private int[] durations;
    /**
     * Single value from its own header line, unlike max_modulus, which holds one value per
     * campaign.
     */
    private int current_campaign_max_modulus;
    private int[] max_modulus;
    private int[] max_refuel;
    private int[] min_refuel;
    private int[] refuel_ratio;
    /**
     * Single value from its own header line; the per-campaign counterpart is stock_threshold.
     */
    private int current_campaign_stock_threshold;
    /**
     * Holds number_of_campaigns + 1 values, one more than the other per-campaign arrays, so
     * getStockThreshold accepts indexes 0 through number_of_campaigns.
     */
    private int[] stock_threshold;
    /**
     * Copied from Launch.getMain() at construction; fixes how many values the pmax line must
     * carry.
     */
    private int timesteps;
    /**
     * One value per timestep rather than per campaign.
     */
    private double[] pmax;
    private int[] max_stock_before_refueling;
    private int[] max_stock_after_refueling;
    private double[] refueling_cost;
    private double price_of_the_remaining_fuel_at_end;
    /**
     * Slot 0 holds the point count of the profile read in the header, and slot k + 1 holds the
     * count for campaign k, which is why the array has number_of_campaigns + 1 entries.
     */
    private int[] number_of_points;
    /**
     * Indexed like number_of_points: element 0 comes from the header and element k + 1 from
     * campaign k. Each array holds 2 × points values read in line order, and the constructor
     * requires the list to end with number_of_campaigns + 1 elements.
     */
    private ArrayList <double[]> decrease_profile = new ArrayList<double[]>();

    /**
     * Reads its block from IN, starting at the reader's last mark, and writes the parse report to
     * path through Launch.write. It never throws for bad input: each failure is logged, the error
     * flag is set, and parsing goes on with the next line.
     */
    public type2_PowerPlant (BufferedReader IN, String path) {
        Boolean error = false;
        // Collects a per-line report; it is replaced by a one-line success note when no error
        // occurs.
        String log ="";
        String line = null;
        String[] field = null;
        log = log + "\n\n   POWERPLANT 2\n\n";
        // Reset returns the reader to its most recent mark; a failure here is logged but does not
        // set the error flag.
        try {
            IN.reset();
        } catch (Exception e) {
            log = log + "Error with the reset : " + e.getMessage() + "\n\n";
        }

        // pmax is sized from this count, so the pmax line later has to carry exactly this many
        // values.
        timesteps = Launch.getMain().getTimesteps();
        pmax = new double[timesteps];

        // The loop index decides how each header line is read; the lines at i == 19 and i == 22
        // are consumed without any check.
        for (int i = 0; i < 23; i++) {
            try {
                // At end of stream readLine gives null, so trim throws; the catch turns that into
                // an empty line, whose single empty token then fails the keyword check for that
                // position.
                line = IN.readLine().trim();
            } catch (Exception e) {
                log = log + "\n\n Error reading a line\n\n";
                error = true;
                line = "";
            }

            // The line is trimmed first, so the split never yields a leading empty token and
            // field[0] always exists, even for a blank line.
            field = line.split("[\\s]+");
            // The whole trimmed line must match, ignoring case, so trailing words after "begin
            // powerplant" also count as an error.
            if ((i == 0) && ( !line.equalsIgnoreCase("begin powerplant"))) {
                log = log + "Incoherent format : must begin by \"begin powerplant\" \n";
                error = true;
            }
            if (i == 1) {
                log = log + "name : ";
                // Keywords are compared ignoring case; words after the second one are ignored.
                if (field[0].equalsIgnoreCase("name")) {
                    try {
                        // A line with only the keyword throws ArrayIndexOutOfBoundsException here,
                        // which the catch reports as a missing second word.
                        name = field[1];
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"name\" : initialization of the name cancelled \n";
                    error = true;
                }
            }
            if (i == 2) {
                log = log + "type : ";
                if (field[0].equalsIgnoreCase("type")) {
                    // Only the literal strings "1" and "2" are accepted before parsing, so any
                    // other value, or none, is rejected without calling parseInt.
                    if (field.length < 2 || (!field[1].equalsIgnoreCase("1") && !field[1].equalsIgnoreCase("2"))) {
                        log = log + " the type can only be \"1\" or \"2\"\n";
                        error = true;
                    } else {
                        try {
                            // After the check above, parseInt only ever sees "1" or "2", so this
                            // catch is not reached for this line.
                            type = Integer.parseInt(field[1]);
                            log = log + "OK\n";
                        } catch (Exception e) {
                            log = log + " this line must include two words : " + e.getMessage() + "\n";
                            error = true;
                        }
                    }
                } else {
                    log = log + "Incoherent format : must include \"type\" : initialization of the type cancelled\n";
                    error = true;
                }
            }
            if (i == 3) {
                log = log + "index : ";
                if (field[0].equalsIgnoreCase("index")) {
                    try {
                        index = Integer.parseInt(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"index\" : initialization index cancelled\n";
                    error = true;
                }
            }

            if (i == 4) {
                log = log + "stock : ";
                if (field[0].equalsIgnoreCase("stock")) {
                    try {
                        initial_stock = Integer.parseInt(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"stock\" : initialization index cancelled\n";
                    error = true;
                }
            }

            if (i == 5) {
                log = log + "campaigns : ";
                if (field[0].equalsIgnoreCase("campaigns")) {
                    // A number that fails to parse leaves the count at 0 and every per-campaign
                    // array null.
                    try {
                        // The count is stored before the arrays are created, so a negative value
                        // makes the allocation throw NegativeArraySizeException. The count then
                        // stays negative while the arrays stay null.
                        number_of_campaigns = Integer.parseInt(field[1]);
                        durations = new int[number_of_campaigns];
                        max_modulus = new int[number_of_campaigns];
                        max_refuel = new int[number_of_campaigns];
                        min_refuel = new int[number_of_campaigns];
                        refuel_ratio = new int[number_of_campaigns];
                        // stock_threshold and number_of_points get one extra slot; every other
                        // per-campaign array holds exactly one value per campaign.
                        stock_threshold = new int[number_of_campaigns + 1];
                        max_stock_before_refueling = new int[number_of_campaigns];
                        max_stock_after_refueling = new int[number_of_campaigns];
                        refueling_cost = new double[number_of_campaigns];
                        number_of_points = new int[number_of_campaigns + 1];
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"campaigns\" : initialization index cancelled\n";
                    error = true;
                }
            }

            if (i == 6) {
                log = log + "durations : ";
                if (field[0].equalsIgnoreCase("durations")) {
                    // The keyword plus one value per campaign must be present; for example, with 3
                    // campaigns, "durations 10 20 30" has 4 fields. Any other count skips the
                    // whole line and leaves the array at zeros.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                // A bad value only fails its own slot, which stays 0, and the
                                // remaining values are still parsed.
                                durations[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing duration : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        // "OK" is appended even when single values failed above; the error flag
                        // already set still marks the block as failed.
                        log = log + "OK\n";
                    } else {
                        log = log + "number of durations incoherent with the number of campaigns : initialization of durations cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"durations\" : initialization of durations cancelled  \n";
                    error = true;
                }
            }

            if (i == 7) {
                log = log + "current_campaign_max_modulus : ";
                if (field[0].equalsIgnoreCase("current_campaign_max_modulus")) {
                    try {
                        current_campaign_max_modulus = Integer.parseInt(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"current_campaign_max_modulus\" : initialization of current_campaign_max_modulus cancelled\n";
                    error = true;
                }
            }
            if (i == 8) {
                log = log + "max_modulus : ";
                if (field[0].equalsIgnoreCase("max_modulus")) {
                    // The same count rule as durations: one value per campaign after the keyword,
                    // or the line is skipped.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                max_modulus[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing max_modulus : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"max_modulus\" incoherent with the number of campaigns : initialization of max_modulus cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"max_modulus\" : initialization of max_modulus cancelled  \n";
                    error = true;
                }
            }

            if (i == 9) {
                log = log + "max_refuel : ";
                if (field[0].equalsIgnoreCase("max_refuel")) {
                    // One value per campaign after the keyword; a wrong count leaves all slots at
                    // 0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                max_refuel[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing max_refuel : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"max_refuel\" incoherent with the number of campaigns : initialization of max_refuel cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"max_refuel\" : initialization of max_refuel cancelled  \n";
                    error = true;
                }
            }

            if (i == 10) {
                log = log +  "min_refuel : ";
                if (field[0].equalsIgnoreCase("min_refuel")) {
                    // One value per campaign after the keyword; a wrong count leaves all slots at
                    // 0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                min_refuel[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log +  "error initializing min_refuel : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"min_refuel\" incoherent with the number of campaigns : initialization of min_refuel cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"min_refuel\" : initialization of min_refuel cancelled  \n";
                    error = true;
                }
            }

            if (i == 11) {
                log = log + "refuel_ratio : ";
                if (field[0].equalsIgnoreCase("refuel_ratio")) {
                    // One value per campaign after the keyword; a wrong count leaves all slots at
                    // 0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                refuel_ratio[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing rufuel ratio : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"refuel_ratio\" incoherent with the number of campaigns : initialization of refuel_ratio cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"refuel_ratio\" : initialization of refuel_ratio cancelled  \n";
                    error = true;
                }
            }

            if (i == 12) {
                log = log + "current_campaign_stock_threshold : ";
                if (field[0].equalsIgnoreCase("current_campaign_stock_threshold")) {
                    try {
                        current_campaign_stock_threshold = Integer.parseInt(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"current_campaign_stock_threshold\" : initialization of current_campaign_stock_threshold cancelled\n";
                    error = true;
                }
            }

            if (i == 13) {
                log = log + "stock_threshold : ";
                if (field[0].equalsIgnoreCase("stock_threshold")) {
                    // Two more fields than campaigns are required, the keyword plus
                    // number_of_campaigns + 1 thresholds; with 2 campaigns, "stock_threshold 5 6
                    // 7" passes and fills slots 0 to 2.
                    if (field.length == number_of_campaigns + 2) {
                        for (int j = 0; j < number_of_campaigns + 1; j++) {
                            try {
                                stock_threshold[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing stock threshold : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"stock_threshold\" incoherent with the number of campaigns : initialization of stock_threshold cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"stock_threshold\" : initialization of stock_threshold cancelled  \n";
                    error = true;
                }
            }

            if (i == 14) {
                log = log + "pmax : ";
                if (field[0].equalsIgnoreCase("pmax")) {
                    // The expected count comes from timesteps, not from the campaign count; with 4
                    // timesteps the line needs 5 fields.
                    if (field.length == timesteps + 1) {
                        for (int j = 0; j < timesteps; j++) {
                            try {
                                pmax[j] = Double.parseDouble(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing pmax : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"pmax\" incoherent with the number of campaigns : initialization of pmax cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"pmax\" : initialization of pmax cancelled  \n";
                    error = true;
                }
            }

            if (i == 15) {
                log = log + "max_stock_before_refueling : ";
                if (field[0].equalsIgnoreCase("max_stock_before_refueling")) {
                    // One value per campaign after the keyword; a wrong count leaves all slots at
                    // 0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                max_stock_before_refueling[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing max_stock_before_refueling : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"max_stock_before_refueling\" incoherent with the number of campaigns : initialization of stock_threshold cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"max_stock_before_refueling\" : initialization of max_stock_before_refueling cancelled  \n";
                    error = true;
                }
            }

            if (i == 16) {
                log = log + "max_stock_after_refueling : ";
                if (field[0].equalsIgnoreCase("max_stock_after_refueling")) {
                    // One value per campaign after the keyword; a wrong count leaves all slots at
                    // 0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                max_stock_after_refueling[j] = Integer.parseInt(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing max_stock_after_refueling : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of \"max stock after refueling\" incoherent with the number of campaigns : initialization of max_stock_after_refueling cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"max_stock_after_refueling\" : initialization of max_stock_after_refueling cancelled  \n";
                    error = true;
                }
            }

            if (i == 17) {
                log = log + "refueling_cost : ";
                if (field[0].equalsIgnoreCase("refueling_cost")) {
                    // Parsed as doubles, one per campaign after the keyword; a wrong count leaves
                    // all slots at 0.0.
                    if (field.length == number_of_campaigns + 1) {
                        for (int j = 0; j < number_of_campaigns; j++) {
                            try {
                                refueling_cost[j] = Double.parseDouble(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing refueling cost : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        log = log + "OK\n";
                    } else {
                        log = log + "number of refueling costs incoherent with the number of campaigns : initialization of refueling costs cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"refueling_cost\" : initialization of refueling_cost cancelled  \n";
                    error = true;
                }
            }

            if (i == 18) {
                log = log + "fuel_price : ";
                if (field[0].equalsIgnoreCase("fuel_price")) {
                    try {
                        // The single value is parsed as a double; extra words on the line are
                        // ignored.
                        price_of_the_remaining_fuel_at_end = Double.parseDouble(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"fuel_price\" : initialization of fuel_price cancelled\n";
                    error = true;
                }
            }

            if (i == 20) {
                log = log + "profile_points : ";
                if (field[0].equalsIgnoreCase("profile_points")) {
                    try {
                        // Writes slot 0 of number_of_points; if the campaign line failed, the
                        // array is null and the resulting NullPointerException is reported as a
                        // missing second word.
                        number_of_points[0] = Integer.parseInt(field[1]);
                        log = log + "OK\n";
                    } catch (Exception e) {
                        log = log + " this line must include two words : " + e.getMessage() + "\n";
                        error = true;
                    }
                } else {
                    log = log + "Incoherent format : must include \"profile_points\" : initialization of profile_points cancelled\n";
                    error = true;
                }
            }

            if (i == 21) {
                log = log + "decrease_profile : ";
                if (field[0].equalsIgnoreCase("decrease_profile")) {
                    // The null check covers a failed campaign line. With a point count of 3, the
                    // line must hold exactly 7 fields: the keyword followed by 6 numbers.
                    if (number_of_points != null && field.length == 2 * number_of_points[0] + 1) {
                        double[] decrease_profile_tab = new double[2 * number_of_points[0]];
                        for (int j = 0; j < 2 * number_of_points[0]; j++) {
                            try {
                                decrease_profile_tab[j] = Double.parseDouble(field[j + 1]);
                            } catch (Exception e) {
                                log = log + "error initializing decrease_profile_tab : " + e.getMessage() + "\n";
                                error = true;
                            }
                        }
                        // The list is still empty here, so inserting at 0 makes this the first
                        // element; when this line fails, each later campaign insertion fails as
                        // well.
                        decrease_profile.add(0, decrease_profile_tab);
                        log = log + "OK\n";
                    } else {
                        log = log + "number of refueling costs incoherent with the number of campaigns : initialization of refueling costs cancelled \n";
                        error = true;
                    }
                } else {
                    log = log + "incoherent format : must include \"refueling_cost\" : initialization of refueling_cost cancelled  \n";
                    error = true;
                }
            }
        }
        // A count of 0 or less skips all campaign lines and is itself reported as an error, so a
        // plant with no campaigns never passes.
        if (number_of_campaigns > 0) {

            // Each campaign takes five lines; the third and fourth hold its profile.
            for (int i = 0; i < 5 * number_of_campaigns; i++) {
                try {
                    line = IN.readLine().trim();
                } catch (Exception e) {
                    log = log + "\n\n Error reading a line\n\n";
                    error = true;
                }

                // Lines at offsets 0, 1 and 4 within each five-line group are split but not
                // checked.
                field = line.split("[\\s]+");

                if (i % 5 == 2) {
                    log = log + "campaign_profile : ";
                    if (field[0].equalsIgnoreCase("profile_points")) {
                        try {
                            // Maps the loop index to the campaign's slot: i = 2 gives slot 1 and i
                            // = 7 gives slot 2, leaving slot 0 for the header profile.
                            number_of_points[(i - 2) / 5 + 1] = Integer.parseInt(field[1]);
                            log = log + "OK\n";
                        } catch (Exception e) {
                            log = log + " this line must include two words : " + e.getMessage() + "\n";
                            error = true;
                        }
                    } else {
                        log = log + "Incoherent format : must include \"profile_points\" : initialization of profile_points cancelled\n";
                        error = true;
                    }
                }
                if (i % 5 == 3) {
                    log = log + "decrease_profile : ";
                    if (field[0].equalsIgnoreCase("decrease_profile")) {
                        // A point count that failed to parse stays 0, so only a line holding just
                        // the keyword passes, and an empty profile array is stored.
                        if (field.length == 2 * number_of_points[(i - 3) / 5 + 1] + 1) {
                            // For campaign k, (i - 3) / 5 + 1 gives slot k + 1, matching the slot
                            // its point count was written to two lines earlier.
                            double[] decrease_profile_tab = new double[2 * number_of_points[(i - 3) / 5 + 1]];
                            for (int j = 0; j < 2 * number_of_points[(i - 3) / 5 + 1]; j++) {
                                try {
                                    decrease_profile_tab[j] = Double.parseDouble(field[j + 1]);
                                } catch (Exception e) {
                                    log = log + "error initializing decrease_profile_tab : " + e.getMessage() + "\n";
                                    error = true;
                                }
                            }
                            // ArrayList.add at a position larger than the current size throws
                            // IndexOutOfBoundsException. If the header profile or an earlier
                            // campaign profile was not added, this insertion and every later one
                            // fail here.
                            try {
                                decrease_profile.add((i - 3) / 5 + 1, decrease_profile_tab);
                                log = log + "OK\n";
                            } catch (Exception e) {
                                log = log + "Error in initialization of decrease profile" + e.getMessage() + " \n";
                                error = true;
                            }
                        } else {
                            log = log + "number of decrease profile incoherent with the number of points : initialization of decrease profile cancelled \n";
                            error = true;
                        }
                    } else {
                        log = log + "incoherent format : must include \"decrease_profile\" : initialization of decrease_profile cancelled  \n";
                        error = true;
                    }
                }
            }

            // One profile per campaign plus the header profile is required; any profile skipped
            // above makes this check fail.
            if (decrease_profile.size() != number_of_campaigns + 1) {
                log = log + "initilization of decrease profile failed : " + number_of_campaigns + " are expected \n";
                error = true;
            }

        } else {
            log = log + "\nNumber of campaigns has not been initialized : impossible to initialize the values related to the profiles \n";
            error = true;
        }

        try {
            // Marks the first line after this block with a read-ahead limit of 5000 characters; a
            // later reset on IN returns here only while fewer characters than that have been read
            // past this point.
            IN.mark(5000);
        } catch (Exception e) {
            log = log + "\n\nError with the mark " + e.getMessage() + "\n\n";
        }

        log = log + "\n END OF POWERPLANT 2\n\n";
        // On success the detailed report is discarded and only a one-line note is written; on
        // failure the full report is kept and Launch.SetErr is called.
        if (!error) {
            log = "powerplant2 : OK\n";
        } else {
            Launch.SetErr();
        }
        // Runs in both outcomes, so each plant block leaves a report under path.
        Launch.write(path, log);
    }

    /**
     * Returns the parsed count, or 0 when the campaign line did not parse.
     */
    public int getNumberOfCampaigns() {
        return this.number_of_campaigns;
    }

    /**
     * Valid indexes run from 0 to getNumberOfCampaigns() - 1; the array is null when the campaign
     * count failed to parse.
     */
    public int getMinRefuel(int campaignIndex) {
        return min_refuel[campaignIndex];
    }

    /**
     * Same index range as getMinRefuel; an unparsed slot returns 0.
     */
    public int getMaxRefuel(int campaignIndex) {
        return max_refuel[campaignIndex];
    }

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.0.
     */
    public double getCostRefuel(int campaignIndex) {
        return refueling_cost[campaignIndex];
    }

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.
     */
    public int getDuration(int campaignIndex) {
        return durations[campaignIndex];
    }

    /**
     * Indexed by timestep from 0 to the timestep count minus 1, not by campaign.
     */
    public double getPmax(int timeStepIndex) {
        return pmax[timeStepIndex];
    }

    /**
     * Single header value, returned as parsed or 0 when its line failed.
     */
    public int getCurrent_campaign_stock_threshold() { return current_campaign_stock_threshold; }

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.
     */
    public int getRefuelRatio(int campaignIndex) { return refuel_ratio[campaignIndex]; }

    /**
     * Accepts 0 to getNumberOfCampaigns(), because this array holds one more value than there are
     * campaigns.
     */
    public int getStockThreshold(int campaignIndex) { return stock_threshold[campaignIndex]; }

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.
     */
    public int getMaxStockBeforeRefueling(int campaignIndex) {return max_stock_before_refueling[campaignIndex];}

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.
     */
    public int getMaxStockAfterRefueling(int campaignIndex) {return max_stock_after_refueling[campaignIndex];}

    /**
     * Value from the "stock" header line, or 0 when that line failed.
     */
    public int getInitialStock() {return this.initial_stock;}

    /**
     * Index 0 is the header profile and index k + 1 belongs to campaign k. The returned array is
     * the stored one, holding 2 × points values in file order.
     */
    public double[] getDecreaseProfile(int campaignIndex) {return this.decrease_profile.get(campaignIndex);}

    /**
     * Single header value, as opposed to the per-campaign getMaxModulus.
     */
    public int getCurrentCampaignMaxModulus(){ return this.current_campaign_max_modulus;}

    /**
     * Indexed by campaign from 0; an unparsed slot returns 0.
     */
    public int getMaxModulus(int campaignIndex) {return this.max_modulus[campaignIndex];}

    /**
     * Value from the "fuel_price" header line, or 0.0 when that line failed.
     */
    public double getPriceOfFuelAtEnd() {return this.price_of_the_remaining_fuel_at_end;}
}
