/*
 * Holds one record as twelve string fields, each null until set through the full constructor or
 * its setter, and hands them back unchanged through the getters. Nothing is validated, parsed or
 * derived. The fields fall into a general group and a flight group, with colorEstado kept apart.
 */
package com.app.peru;

public class Item {

    private String id = null;
    private String fecha = null;
    private String observation = null;
    private String counterfaja = null;
    private String hora = null;
    private String datatype = null;
    //flight info
    private String vuelo = null;
    private String hora_est = null;
    private String aerolina = null;
    private String puerta = null;
    private String ciudad = null;
    
    /**
     * Stored as given text; nothing here parses it or checks its value.
     */
    private String colorEstado = null;
    
    
    public String getColorEstado() {
		return colorEstado;
	}
	public void setColorEstado(String colorEstado) {
		this.colorEstado = colorEstado;
	}
	/**
	 * Leaves every field null; callers fill it through the setters.
	 */
	public Item() {

    }
    /**
     * All twelve parameters are strings, so arguments passed in the wrong order still compile. The
     * order is the general fields first, then the flight fields, then colorEstado.
     */
    public Item(String id, String fecha,String observation,String counterfaja,String hora, String datatype,String vuelo,String hora_est,  String aerolina, String puerta, String ciudad,String colorEstado) {
        this.id = id;
        this.fecha = fecha;
        this.observation = observation;
        this.counterfaja = counterfaja;
        this.hora = hora;
        this.datatype = datatype;
        
        this.vuelo = vuelo;
        this.hora_est = hora_est;
        this.aerolina = aerolina;
        this.puerta = puerta;
        this.ciudad = ciudad;
        this.colorEstado = colorEstado;

    }
    /**
     * Getters return null for any field never set, so callers that display them must handle null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
    public String getObservation() {
        return observation;
    }

    public void setObservation(String observation) {
        this.observation = observation;
    }
    public String getCounterfaja() {
        return counterfaja;
    }

    public void setCounterfaja(String counterfaja) {
        this.counterfaja = counterfaja;
    }
    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getDatatype() {
        return datatype;
    }

    public void setDatatype(String datatype) {
        this.datatype = datatype;
    }
    // FligInfo
    public String getVuelo() {
        return vuelo;
    }
    public void setVuelo(String vuelo) {
        this.vuelo = vuelo;
    }
    public String getHora_est() {
        return hora_est;
    }

    public void setHora_est(String hora_est) {
        this.hora_est = hora_est;
    }
    public String getAerolina() {
        return aerolina;
    }
    public void setAerolina(String aerolina) {
        this.aerolina = aerolina;
    }
    public String getPuerta() {
        return puerta;
    }
    public void setPuerta(String puerta) {
        this.puerta = puerta;
    }
    public String getCiudad() {
        return ciudad;
    }
    public void setCiudad(String ciudad) {
        this.ciudad = ciudad;
    }

}
