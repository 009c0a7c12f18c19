/*
 * Computes the RM section's tax figures and raises diagnostics for a declaration. For each module
 * and each of four rows it checks required fields, derives or verifies the rate, computes the tax
 * on the amount and the net tax after deductions, and sums the net values. The sum goes to row 005
 * of module 1, where it combines with the other row-005 columns into a debit or a credit.
 * Transparent filers skip several of these calculations and checks.
 */
package zallavo.IDTE.modUNICOSC2009;

import zallavo.IDTE.generale2009.Util;
import zallavo.IDTE.liquidatori2009.ContenutoDocumento;
import zallavo.IDTE.liquidatori2009.Costanti;
import zallavo.IDTE.liquidatori2009.Quadro;

public class QuadroRM extends Quadro{

    /**
     * Field keys are built as section code, three-digit row, three-digit column and eight-digit
     * module number.
     */
    protected void liquidaComponente(){
        String codice;
        boolean trasparente;
        String nRiga, modulo, diagn;

        double calcolato=0;
        long impostaDovuta=0;

        // Transparent means trust type 2 or 3, or the transparency flag. It relaxes the presence
        // checks and changes which field caps the deduction.
        if((Inf.TRUST==2) || (Inf.TRUST==3) || Inf.TRASPARENZA) trasparente=true;
        else  trasparente=false;

        for(int mm=1;mm<=getNumMaxMod()		    ;mm++){
            modulo=Util.formNum(8, mm);
            for(int rr=1;rr<=4;rr++){
                nRiga=Util.formNum(3,rr);

                // inizializzo campi calcolati pari a zero
                inserisciCampo(quadro+nRiga+"004"+modulo,0d);
                inserisciCampo(quadro+nRiga+"006"+modulo,0d);
                if(doc.dich.esisteQuadroRigaModello(quadro+nRiga+modulo)){
                    /* Controllo se e' stato valorizzato il codice attivita' */
                    if(!doc.dich.esisteCampo(quadro+nRiga+"001"+modulo)) DIA(Costanti.CONFERMA, "1016", quadro+nRiga+"001"+modulo, "", "");
                    /* Controllo se e' stato valorizzato il codice comune */
                    if(!doc.dich.esisteCampo(quadro+nRiga+"002"+modulo)) DIA(Costanti.CONFERMA, "1016", quadro+nRiga+"002"+modulo, "", "");

                    /* Controllo colonna aliquota */
                    codice=quadro+nRiga+"003"+modulo;
                    if(!trasparente && !doc.dich.esisteCampo(codice)) DIA(Costanti.CONFERMA, "1016", codice, "");

                    if (Inf.CONSOLIDATO) {
                        // Consolidated returns only check that the rate is at least 27.5.
                        if (D(codice)<27.5d) DIA(Costanti.CONFERMA, "5415", codice, S(codice), 27L, 5L);
                    }
                    else {
                        if(!Inf.TRASPARENZA && (Inf.TRUST==0 || Inf.TRUST==1)){
                            if(D("RN00700100000001")>0){
                                // The rate is (RN007 col 001 + RN008 col 001) divided by RN006 col
                                // 002, as a percentage. For example, (300+30)/1000*100 gives
                                // 33.00. A zero divisor gives 0, which the floor below raises to
                                // 27.
                                if(D("RN00600200000001")!=0) calcolato=(D("RN00700100000001")+D("RN00800100000001"))/D("RN00600200000001")*100.0;
                                else calcolato=0d;
                                calcolato=Util.valoreDouble(Util.arrotondaDecimali(Util.format(calcolato),2));
                                // The rate has a floor of 27, and a stored rate more than one
                                // point away from it is flagged.
                                calcolato=Math.max(27d, calcolato);
                                inserisciCampo(codice,Util.format(calcolato));
                                if(Math.abs(D(codice)-calcolato)>1.0) DIA(Costanti.CONFERMA, "1018", codice, S(codice), calcolato);
                            }else if(D(codice)<27.5d) DIA(Costanti.CONFERMA, "5415", codice, S(codice), 27.5d);
                        }
                    }

                    /* CONTROLLO RIGO RM004 */
                    codice=quadro+nRiga+"004"+modulo;
                    // Tax is the amount times the rate over 100, rounded to a whole unit: 10000 at
                    // 27.5 gives 2750.
                    calcolato=Math.round(D(quadro+nRiga+"002"+modulo)*D(quadro+nRiga+"003"+modulo)/100);
                    inserisciCampo(codice,calcolato);
                    if(!trasparente && !doc.dich.esisteCampo(codice)) DIA(Costanti.CONFERMA, "1016", codice, "", "");
                    controllaMoltiplicazione(codice,calcolato, Costanti.CONFERMA);

                    // The diagnostic code depends on assistance mode.
                    diagn="1027";
                    if(Costanti.ASSISTENZA) diagn="5498";
                    // The deduction in column 005 may not exceed the tax in column 004, or for
                    // transparent filers the amount in column 002.
                    if(!trasparente) calcolato=D(quadro+nRiga+"004"+modulo);
                    else calcolato=D(quadro+nRiga+"002"+modulo);
                    if(D(quadro+nRiga+"005"+modulo)>calcolato) DIA(Costanti.CONFERMA, diagn, quadro+nRiga+"005"+modulo,S(quadro+nRiga+"005"+modulo),calcolato);

                    codice=quadro+nRiga+"006"+modulo;
                    if(!trasparente){
                        // Net tax is tax minus deduction, floored at zero: 2750 - 3000 gives 0.
                        calcolato=D(quadro+nRiga+"004"+modulo)-D(quadro+nRiga+"005"+modulo);
                        if (calcolato<0) calcolato = 0;
                        inserisciCampo(quadro+nRiga+"006"+modulo, calcolato);
                        controllaUguaglianza(codice,calcolato, Costanti.CONFERMA);
                    }
                    // The net tax of each present row in each module adds to the total.
                    impostaDovuta+=L(quadro+nRiga+"006"+modulo);
                }
            }
        }
        // Totals are written only to row 005 of module 1.
        modulo=Util.formNum(8, 1);
        codice=quadro+"005001"+modulo;
        inserisciCampo(codice, impostaDovuta);

        if(D(codice)!=impostaDovuta) DIA(Costanti.CONFERMA, "1018", codice, S(codice), impostaDovuta);

        if(!trasparente){
            double credito=0d;
            double debito=0d;
            // The balance is the total tax minus column 002, plus column 003, minus column 004 of
            // row 005.
            calcolato= D(quadro+"005001"+modulo)
                    -D(quadro+"005002"+modulo)
                    +D(quadro+"005003"+modulo)
                    -D(quadro+"005004"+modulo);

            if (Inf.CONSOLIDATO) {
                // Consolidated returns also subtract columns 011 and 012 of RS rows 117 and 118
                // for each RS module.
                for (int m=1; m<=doc.dich.maxModuliDaQuadro("RS"); m++ ) {
                    calcolato-=D("RS117011"+Util.formNum(8, m));
                    calcolato-=D("RS117012"+Util.formNum(8, m));
                    calcolato-=D("RS118011"+Util.formNum(8, m));
                    calcolato-=D("RS118012"+Util.formNum(8, m));
                }
            }

            // A positive balance becomes a debit in column 005; a zero or negative balance becomes
            // a credit in column 006. For example, -120 gives debit 0 and credit 120.
            if(calcolato>0) debito=calcolato;
            else credito=Math.abs(calcolato);

            inserisciCampo(quadro+"005005"+modulo, debito);
            inserisciCampo(quadro+"005006"+modulo, credito);
            if(D(quadro+"005005"+modulo)!=debito) DIA(Costanti.CONFERMA, "1018", quadro+"005005"+modulo, S(quadro+"005005"+modulo), debito);
            if(D(quadro+"005006"+modulo)!=credito) DIA(Costanti.CONFERMA, "1018", quadro+"005006"+modulo, S(quadro+"005006"+modulo), credito);
        }
    }

    /**
     * Fixes the section code to "RM" and passes quadroDaLiquidare through to Quadro.
     */
    public QuadroRM(ContenutoDocumento doc, String quadroDaLiquidare){
        super(doc, "RM", quadroDaLiquidare);
    }
}
